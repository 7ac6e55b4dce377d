package nb.common.config

import app.common.features.FeatureFlags

/** The feature switches, under the name some callers use. */
typealias FeatureConfig = FeatureFlags
