package G9

/** The feature flags, which stand in the tree as app.common.features.FeatureFlags. */
typealias FeatureFlags = app.common.features.FeatureFlags
