package app.settings.model

/** The settings screen's entries, under the name the signing view model uses. */
typealias SettingsScreen = items.SettingsItem
