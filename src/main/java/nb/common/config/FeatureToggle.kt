package nb.common.config

/** A feature flag, under the name some callers use. */
typealias FeatureToggle = FeatureFlag
