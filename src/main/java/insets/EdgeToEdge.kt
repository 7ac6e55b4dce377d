package insets

import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import app.common.features.FeatureFlags
import app.ui.padding2.Padding
import app.ui.padding2.setupBottomInsets
import app.ui.padding2.applyFragmentEdgeToEdge as padding2ApplyFragmentEdgeToEdge
import app.ui.padding2.setupEdgeToEdge as padding2SetupEdgeToEdge

/*
 * The edge-to-edge helpers of app.ui.padding2 in the forms their callers here use.
 */

/** Pads this view for the window insets through [f]; a result of true consumes the insets. */
fun View.setupEdgeToEdge(features: FeatureFlags, f: (View, WindowInsetsCompat, Padding) -> Any) =
    padding2SetupEdgeToEdge(features) { view, insets, padding -> f(view, insets, padding) == true }

/** Hands [f] the system-bar insets of each insets pass; the insets are not consumed. */
fun View.setupEdgeToEdge(features: FeatureFlags, f: (View, Insets) -> Unit) =
    padding2SetupEdgeToEdge(features) { view, insets, _ ->
        f(view, insets.getInsets(WindowInsetsCompat.Type.systemBars()))
        false
    }

/** Draws the fragment's activity edge to edge and pads its view at the bottom for the navigation bar. */
fun Fragment.setupEdgeToEdge(features: FeatureFlags) = setupBottomInsets(features)

@JvmName("setupFragmentEdgeToEdge")
fun setupEdgeToEdge(fragment: Fragment, features: FeatureFlags) = fragment.setupBottomInsets(features)

/** Draws the fragment's activity edge to edge with the default bar styles. */
fun Fragment.applyFragmentEdgeToEdge(features: FeatureFlags) = padding2ApplyFragmentEdgeToEdge(features)
