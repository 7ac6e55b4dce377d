package systembars

/**
 * The feature flags that decide whether screens draw edge to edge with styled system bars, under
 * the name the budget screens ask Koin for.
 */
typealias SystemBarStyles = app.common.features.FeatureFlags
