/*
 * Sets up edge-to-edge drawing for views, activities, fragments, bottom sheet dialogs and Compose
 * layouts, each gated by the EDGE_TO_EDGE feature flag except the Compose modifier. The activity
 * and fragment paths pass system bar styles to the library call, and the fragment path goes
 * through its activity. The view path hands window insets to a caller-supplied callback. The
 * dialog path sets its navigation bar colour and icon appearance itself.
 */
package app.ui.padding2

import android.graphics.Color
import android.os.Build
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.union
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import app.common.features.FeatureFlags
import app.ui.util.isDarkTheme
import com.google.android.material.bottomsheet.BottomSheetDialog
import nb.common.config.FeatureFlag

/**
 * White at alpha 0xE6, about 90% opaque, used behind the navigation bar in light themes.
 */
val lightScrim = Color.argb(0xE6, 0xFF, 0xFF, 0xFF)
/**
 * Near-black grey at alpha 0x80, about half opaque, used behind the navigation bar in dark themes.
 */
val darkScrim = Color.argb(0x80, 0x1b, 0x1b, 0x1b)

/**
 * Each inset dispatch passes f the view's left, top, right and bottom padding as it stood when
 * this was called, so f can add insets to that fixed base instead of to padding it set before.
 */
fun View.setupEdgeToEdge(
    features: FeatureFlags,
    f: (View, WindowInsetsCompat, Padding) -> Boolean
) {
    if (!features.isEnabled(FeatureFlag.EDGE_TO_EDGE)) return

    val horizontalPadding = Padding(paddingLeft, paddingTop, paddingRight, paddingBottom)
    // The listener's true consumes the insets, so child views get none.
    val wrappingListener = OnApplyWindowInsetsListener { v, insets ->
        if (f(v, insets, horizontalPadding)) WindowInsetsCompat.CONSUMED else insets
    }
    ViewCompat.setOnApplyWindowInsetsListener(this, wrappingListener)

    // Request insets right away when attached, otherwise once the view gets attached.
    if (isAttachedToWindow) {
        requestApplyInsets()
    } else {
        // The listener removes itself on its first attach, so insets are requested only once
        // through this path.
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                removeOnAttachStateChangeListener(this)
                v.requestApplyInsets()
            }

            override fun onViewDetachedFromWindow(v: View) {}
        })
    }
}

/**
 * By default the status bar is transparent with the dark style, and the navigation bar uses the
 * scrims above, picked by the current theme.
 */
fun ComponentActivity.applySystemBarStyles(
    features: FeatureFlags,
    statusBarStyle: SystemBarStyle = SystemBarStyle.dark(Color.TRANSPARENT),
    navigationBarStyle: SystemBarStyle = SystemBarStyle.auto(lightScrim, darkScrim)
) {
    if (!features.isEnabled(FeatureFlag.EDGE_TO_EDGE)) return
    // The library picks the implementation by API level and the bar icons from each style.
    enableEdgeToEdge(statusBarStyle, navigationBarStyle)
}

/**
 * Pads by the union of the system bars and the display cutout, limited to the given sides; the
 * default leaves the top unpadded.
 */
@Composable
fun Modifier.applyEdge2EdgePadding(
    sides: WindowInsetsSides = WindowInsetsSides.Horizontal + WindowInsetsSides.Bottom
): Modifier {
    val insets = WindowInsets.systemBars.union(WindowInsets.displayCutout)
    return this.then(Modifier.windowInsetsPadding(insets.only(sides)))
}

/**
 * Returns without change when the flag is off or the dialog has no window.
 */
fun BottomSheetDialog.applyDialogEdgeToEdge(features: FeatureFlags) {
    val resources = window
    if (!features.isEnabled(FeatureFlag.EDGE_TO_EDGE) || resources == null) return
    val systemBackgroundForTheme = resources.decorView.context.resources

    // Navigation bar
    resources.navigationBarColor = when {
        // From Q the bar is transparent and the system's own contrast scrim is turned off; older
        // versions get a theme-based scrim instead.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
            resources.isNavigationBarContrastEnforced = false
            Color.TRANSPARENT
        }

        systemBackgroundForTheme.isDarkTheme() -> darkScrim
        else -> lightScrim
    }

    val controller = WindowInsetsControllerCompat(resources, resources.decorView)
    // A light theme gets dark navigation bar icons and a dark theme gets light ones.
    controller.isAppearanceLightNavigationBars = !systemBackgroundForTheme.isDarkTheme()
}

fun Fragment.applyFragmentEdgeToEdge(
    features: FeatureFlags,
    statusBarStyle: SystemBarStyle = SystemBarStyle.dark(Color.TRANSPARENT),
    navigationBarStyle: SystemBarStyle = SystemBarStyle.auto(lightScrim, darkScrim)
) {
    // Returns silently when the fragment has no activity.
    val activity = activity ?: return
    activity.applySystemBarStyles(features, statusBarStyle, navigationBarStyle)
}
