package app.navigation5

/** The help search view model under the name the flow pieces of this package use; see [CardSettingsData]. */
typealias SignDialogs = CardSettingsData
