package app.ui.padding2

import android.view.View
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import app.common.features.FeatureFlags

/*
 * Other names under which callers reach the edge-to-edge helpers of EdgeToEdge.kt.
 */

/** Pads for the system bars and cutout on the given sides (left, right and bottom by default). */
@Composable
fun Modifier.edgeToEdgePadding(sides: WindowInsetsSides = EdgeToEdge.Default): Modifier =
    applyEdge2EdgePadding(sides)

/** Same as [edgeToEdgePadding]. */
@Composable
fun Modifier.applyEdgeToEdgePadding(sides: WindowInsetsSides = EdgeToEdge.Default): Modifier =
    applyEdge2EdgePadding(sides)

/** Pads for the system bars and cutout on the left, top and right, leaving the bottom free. */
@Composable
fun Modifier.edgeToEdgeLeftTopRightPadding(): Modifier =
    applyEdge2EdgePadding(WindowInsetsSides.Horizontal + WindowInsetsSides.Top)

/** The padding a full screen takes: system bars and cutout on the left, right and bottom. */
@Composable
fun Modifier.screenModifier(): Modifier = applyEdge2EdgePadding(EdgeToEdge.Default)

/** Same as [setupEdgeToEdge]. */
fun View.applyEdgeToEdge(features: FeatureFlags, f: (View, WindowInsetsCompat, Padding) -> Boolean) =
    setupEdgeToEdge(features, f)

/** Same as [setupEdgeToEdge]. */
fun View.applyInsetsPadding(features: FeatureFlags, f: (View, WindowInsetsCompat, Padding) -> Boolean) =
    setupEdgeToEdge(features, f)

/** Same as [setupEdgeToEdge]. */
fun View.applyViewEdgeToEdge(features: FeatureFlags, f: (View, WindowInsetsCompat, Padding) -> Boolean) =
    setupEdgeToEdge(features, f)

/** Same as [setupEdgeToEdge]. */
fun View.applyEdgeToEdgePadding(features: FeatureFlags, f: (View, WindowInsetsCompat, Padding) -> Boolean) =
    setupEdgeToEdge(features, f)

/** Draws the fragment's activity edge to edge with the default bar styles. */
fun Fragment.applyEdgeToEdge(features: FeatureFlags) = applyFragmentEdgeToEdge(features)

/**
 * Draws the fragment's activity edge to edge and pads the fragment's view for the window insets
 * as [padding] says (inset kind, sides and extra pixels). Call it once the view exists.
 */
fun Fragment.applyEdgeToEdge(features: FeatureFlags, padding: app.insets.Padding) {
    applyFragmentEdgeToEdge(features)
    view?.setupEdgeToEdge(features, padding::apply)
}

/** Same as [applyEdgeToEdge]. */
fun Fragment.setUpEdgeToEdge(features: FeatureFlags) = applyFragmentEdgeToEdge(features)

/** Draws the activity edge to edge with the default bar styles. */
fun applySystemBarStylesDefault(activity: ComponentActivity, features: FeatureFlags) =
    activity.applySystemBarStyles(features)

/**
 * Draws the fragment's activity edge to edge and pads the fragment's view at the bottom (and the
 * sides) for the navigation bar, on top of its own padding.
 */
fun Fragment.setupBottomInsets(settings: FeatureFlags) {
    applyFragmentEdgeToEdge(settings)
    view?.setupEdgeToEdge(settings, PaddingInsets::bottom)
}

/** Inset listeners for [setupEdgeToEdge] that add the system bar insets to the base [Padding]. */
object PaddingInsets {

    /** Adds the top and bottom system bar insets, keeping the sides as they are. */
    fun topBottom(view: View, insets: WindowInsetsCompat, padding: Padding): Boolean {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPadding(view.paddingLeft, padding.top + bars.top, view.paddingRight, padding.bottom + bars.bottom)
        return true
    }

    /** Adds the left, right and bottom system bar and cutout insets; the top stays. */
    fun bottom(view: View, insets: WindowInsetsCompat, padding: Padding): Boolean {
        val bars = insets.getInsets(
            WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()
        )
        view.setPadding(padding.left + bars.left, view.paddingTop, padding.right + bars.right, padding.bottom + bars.bottom)
        return true
    }
}
