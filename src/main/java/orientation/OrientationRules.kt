package orientation

import android.content.res.Resources
import app.common.features.FeatureFlags
import nb.common.config.AppVariant

/** Decides whether a screen may leave the portrait lock of its app variant. */
object OrientationRules {

    /** Smallest screen width, in dp, from which a device counts as a tablet. */
    private const val TABLET_MIN_WIDTH_DP = 600

    /**
     * True when the screen keeps free rotation instead of the variant's portrait lock: on tablets
     * (smallest width of at least 600 dp), whose layouts fit both orientations.
     */
    @JvmStatic
    fun requiresPortrait(variant: AppVariant, features: FeatureFlags): Boolean {
        val smallestWidth = Resources.getSystem().configuration.smallestScreenWidthDp
        return smallestWidth >= TABLET_MIN_WIDTH_DP
    }
}
