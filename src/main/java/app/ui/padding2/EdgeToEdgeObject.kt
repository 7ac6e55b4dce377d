package app.ui.padding2

import android.graphics.Color
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import app.common.features.FeatureFlags

/**
 * The edge-to-edge helpers of this package gathered under one name, for callers that reach them
 * as `EdgeToEdge.x(...)`. Each hands the work to the file-level function of the same meaning.
 */
object EdgeToEdge {

    /** About 90 percent opaque white, behind light navigation bars before API 29. */
    val lightScrim: Int get() = app.ui.padding2.lightScrim

    /** About 50 percent opaque dark grey, behind dark navigation bars before API 29. */
    val darkScrim: Int get() = app.ui.padding2.darkScrim

    /** The sides that screens pad for by default: left, right and bottom. */
    val Default: WindowInsetsSides = WindowInsetsSides.Horizontal + WindowInsetsSides.Bottom

    fun setupEdgeToEdge(
        view: View,
        features: FeatureFlags,
        f: (View, WindowInsetsCompat, Padding) -> Boolean
    ) = view.setupEdgeToEdge(features, f)

    /** Same as [setupEdgeToEdge]: hands [view]'s insets to [f] when edge-to-edge is on. */
    fun applyInsets(
        view: View,
        features: FeatureFlags,
        f: (View, WindowInsetsCompat, Padding) -> Boolean
    ) = view.setupEdgeToEdge(features, f)

    fun applySystemBarStylesDefault(activity: ComponentActivity, features: FeatureFlags) =
        activity.applySystemBarStyles(features)

    /** Same as Fragment.applyEdgeToEdge(features, padding): pads the fragment's view as [padding] says. */
    fun fixBottomPadding(fragment: Fragment, features: FeatureFlags, padding: app.insets.Padding) =
        fragment.applyEdgeToEdge(features, padding)

    fun applyFragmentEdgeToEdge(
        fragment: Fragment,
        featureFlags: FeatureFlags,
        statusBarStyle: SystemBarStyle = SystemBarStyle.dark(Color.TRANSPARENT),
        navigationBarStyle: SystemBarStyle = SystemBarStyle.auto(lightScrim, darkScrim)
    ) = fragment.applyFragmentEdgeToEdge(featureFlags, statusBarStyle, navigationBarStyle)

    @Composable
    fun applyEdgeToEdgePadding(modifier: Modifier, sides: WindowInsetsSides = Default): Modifier =
        modifier.applyEdge2EdgePadding(sides)

    @Composable
    fun edgeToEdgePadding(modifier: Modifier, sides: WindowInsetsSides = Default): Modifier =
        modifier.applyEdge2EdgePadding(sides)

    /** [applyEdgeToEdgePadding] with the default sides, under a name Java callers can reach. */
    @Composable
    @JvmStatic
    fun applyDefaultEdgeToEdgePadding(modifier: Modifier): Modifier =
        modifier.applyEdge2EdgePadding(Default)
}
