package app.ui.padding2

import A2.E0_2
import A2.I_2
import A2.X0_2
import A2.Z_2
import M2.a_2
import T2.g_2
import android.graphics.Color
import android.os.Build
import android.view.View
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.e_2
import androidx.compose.runtime.Composable
import app.common.features.FeatureFlags
import app.einvoice4.CallbackAdapter
import app.support2.CategoryRepository
import app.ui.util.isDarkTheme
import com.google.android.material.bottomsheet.BottomSheetDialog
import modifier.i_2
import e.A_2
import e.C_2
import e.m_2
import e.n_2
import e.o_2
import e.p_2
import nb.common.config.FeatureFlag
import x0.B0_2
import x0.G0_2
import x0.c0_2
import x0.u0

/**
 * Alpha 0xE6 is 230 of 255, about 90 percent opaque white. The dark scrim's 0x80 is 128 of 255,
 * about 50 percent.
 */
val lightScrim = Color.argb(0xE6, 0xFF, 0xFF, 0xFF)
val darkScrim = Color.argb(0x80, 0x1b, 0x1b, 0x1b)

fun View.setupEdgeToEdge(
    features: FeatureFlags,
    f: (View, E0_2, Padding) -> Boolean
) {
    // Leaves the view untouched when edge-to-edge is off.
    if (!features.isEnabled(FeatureFlag.EDGE_TO_EDGE)) return

    // Padding as it stands at setup, before any insets arrive. It is handed to the listener with
    // each insets value.
    val horizontalPadding = Padding(paddingLeft, paddingTop, paddingRight, paddingBottom)
    val wrappingListener = CallbackAdapter(f, horizontalPadding)
    Z_2.d_2.n(this, wrappingListener)

    // Request insets right away when attached, otherwise once the view gets attached.
    if (isAttachedToWindow) {
        requestApplyInsets()
    } else {
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Unregisters itself first, so insets are requested only on the first attach.
                removeOnAttachStateChangeListener(this)
                v.requestApplyInsets()
            }

            override fun onViewDetachedFromWindow(v: View) {}
        })
    }
}

fun ComponentActivity.applySystemBarStyles(
    features: FeatureFlags,
    statusBarStyle: C_2 = C_2(0, 0, 2, A_2.a),
    navigationBarStyle: C_2 = C_2.a_2.a(lightScrim, darkScrim)
) {
    if (!features.isEnabled(FeatureFlag.EDGE_TO_EDGE)) return
    // Only the decor view's resources feed the icon choice for each bar style.
    val fragment = window.decorView

    val statusBarDarkIcons = statusBarStyle.d(fragment.resources)
    val navigationBarDarkIcons = navigationBarStyle.d(fragment.resources)

    val sdkInt = Build.VERSION.SDK_INT
    // The implementation is chosen by API level: 30 and up, 29, or anything older.
    val impl: m_2 = when {
        sdkInt >= 30 -> p_2()
        sdkInt >= 29 -> o_2()
        else -> n_2()
    }
    impl.b(statusBarStyle, navigationBarStyle, window, fragment, statusBarDarkIcons, navigationBarDarkIcons)
    impl.a(window)
}

@Composable
fun i_2.applyEdge2EdgePadding(
    nodeTypeMask: Int = G0_2.e or 0x20
): i_2 {
    val currentWindow = B0_2.a_2.c()
    val currentInsets = B0_2.a_2.c()
    val scopeValue = u0(currentWindow.g, currentInsets.b)
    val scopeExtension = c0_2(scopeValue, nodeTypeMask)
    return this.d1(e_2.d(i_2.a_2, a_2.e(scopeExtension)))
}

fun BottomSheetDialog.applyDialogEdgeToEdge(features: FeatureFlags) {
    val resources = window
    // Does nothing when edge-to-edge is off or the dialog has no window yet.
    if (!features.isEnabled(FeatureFlag.EDGE_TO_EDGE) || resources == null) return
    val systemBackgroundForTheme = resources.decorView.context.resources

    // Navigation bar
    resources.navigationBarColor = when {
        // From API 29 the bar is transparent. Older releases get a scrim that matches the theme.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
            CategoryRepository.configureNavigationBar(resources)
            Color.TRANSPARENT
        }

        systemBackgroundForTheme.isDarkTheme -> darkScrim
        else -> lightScrim
    }

    val decorView = resources.decorView
    val keyboardController = I_2(decorView)
    val sdkInt = Build.VERSION.SDK_INT
    val controller: X0_2.g_2 = when {
        sdkInt >= 35 -> X0_2.f_2(resources, keyboardController)
        sdkInt >= 30 -> X0_2.d_2(resources, keyboardController)
        else -> X0_2.c_2(resources, keyboardController)
    }
    // Passes true only when the theme is light.
    controller.c(!systemBackgroundForTheme.isDarkTheme)
}

fun g_2.applyFragmentEdgeToEdge(
    features: FeatureFlags,
    statusBarStyle: C_2 = C_2(0, 0, 2, A_2.a),
    navigationBarStyle: C_2 = C_2.a_2.a(lightScrim, darkScrim)
) {
    // Returns silently when Pr() yields no activity.
    val activity = Pr() ?: return
    activity.applySystemBarStyles(features, statusBarStyle, navigationBarStyle)
}
