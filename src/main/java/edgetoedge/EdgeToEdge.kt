package edgetoedge

import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import app.common.features.FeatureFlags
import app.ui.padding2.Padding
import app.ui.padding2.applySystemBarStyles
import app.ui.padding2.lightScrim
import app.ui.padding2.darkScrim
import app.ui.padding2.setupBottomInsets
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.ui.padding2.applyDialogEdgeToEdge as padding2ApplyDialogEdgeToEdge
import app.ui.padding2.applyFragmentEdgeToEdge as padding2ApplyFragmentEdgeToEdge
import app.ui.padding2.setupEdgeToEdge as padding2SetupEdgeToEdge

/*
 * The edge-to-edge helpers of app.ui.padding2 under the names their callers here import.
 */

/** The flags that turn edge-to-edge drawing on (FeatureFlag.EDGE_TO_EDGE). */
typealias EdgeToEdgeConfig = FeatureFlags

/** Pads this view for the window insets through [f] once edge-to-edge drawing is on. */
fun View.setupEdgeToEdge(features: FeatureFlags, f: (View, WindowInsetsCompat, Padding) -> Boolean) =
    padding2SetupEdgeToEdge(features, f)

@JvmName("setupViewEdgeToEdgeOf")
fun setupEdgeToEdge(view: View, features: FeatureFlags, f: (View, WindowInsetsCompat, Padding) -> Boolean) =
    view.padding2SetupEdgeToEdge(features, f)

/** Same as [setupEdgeToEdge]. */
fun setupViewEdgeToEdge(view: View, features: FeatureFlags, f: (View, WindowInsetsCompat, Padding) -> Boolean) =
    view.padding2SetupEdgeToEdge(features, f)

/** Draws the fragment's activity edge to edge and pads its view at the bottom for the navigation bar. */
fun Fragment.setupEdgeToEdge(features: FeatureFlags) = setupBottomInsets(features)

fun Fragment.applyFragmentEdgeToEdge(
    features: FeatureFlags,
    statusBarStyle: SystemBarStyle = SystemBarStyle.dark(android.graphics.Color.TRANSPARENT),
    navigationBarStyle: SystemBarStyle = SystemBarStyle.auto(lightScrim, darkScrim)
) = padding2ApplyFragmentEdgeToEdge(features, statusBarStyle, navigationBarStyle)

fun BottomSheetDialog.applyDialogEdgeToEdge(features: FeatureFlags) =
    padding2ApplyDialogEdgeToEdge(features)

/** Draws [activity] edge to edge with the default bar styles, when [features] allow it. */
fun applySystemBarStylesDefault(activity: ComponentActivity, features: FeatureFlags) =
    activity.applySystemBarStyles(features)

/** Draws this activity edge to edge with the default bar styles, when [features] allow it. */
@JvmName("applySystemBarStylesDefaultOfThis")
fun ComponentActivity.applySystemBarStylesDefault(features: FeatureFlags) =
    applySystemBarStyles(features)
