package utils

import app.common.features.FeatureFlags
import nb.common.config.AppVariant

/** Checks of what the native screens serve, by variant. */
object StringResources {
    /**
     * True when the native overview serves the variant's segment: the household segment (0).
     * Other segments get the micro web app overview.
     */
    @JvmStatic
    fun isFeatureSupported(variant: AppVariant, features: FeatureFlags): Boolean = variant.segmentIndex() == 0
}
