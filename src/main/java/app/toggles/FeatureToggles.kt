package app.toggles

/** The feature switches (isEnabled(FeatureFlag)), under the name the search setup takes them by. */
typealias FeatureToggles = app.common.features.FeatureFlags
