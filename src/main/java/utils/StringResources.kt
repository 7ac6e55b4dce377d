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

    /**
     * True when the micro web app runs as the app's shell: on platform 1 for the segments whose
     * overview the native screens don't serve, where the web overview opens full screen instead.
     */
    @JvmStatic
    fun isAppShellEnabled(variant: AppVariant, features: FeatureFlags): Boolean =
        variant.platform() == 1 && !isFeatureSupported(variant, features)
}
