/*
 * Runs on every global layout pass and checks the root window insets to see whether the on-screen
 * keyboard is shown. If the keyboard is hidden and a reload is pending, a pending-upload flag set
 * earlier is consumed once, and ActionRunnable code 5 is posted to the UI. If the keyboard is
 * shown and a reload is pending, the flag is set, the decor view's system UI visibility is changed
 * and the status bar colour is updated.
 */
package app.calvafen

import android.view.ViewTreeObserver
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.dispatch3.ActionRunnable
import faq.model.common.uitoolkit.R
import nb.features.microwebapps.view.CalvaFenFragment
import identity.resolveThemeResourceId

class FullscreenLayoutListener(val fragment: CalvaFenFragment) :
    ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        val contentView = fragment.contentView

        val insets = ViewCompat.getRootWindowInsets(contentView)

        var p1 = false
        // Null insets, for example when the view is not yet attached, count as the keyboard being
        // hidden.
        if (insets != null && insets.isVisible(WindowInsetsCompat.Type.ime())) {
            p1 = true
        }

        if (!p1) {
            if (fragment.isPendingReload) {
                if (fragment.hasPendingUpload) {
                    // The flag is cleared before posting, so later layout passes post nothing more
                    // until the keyboard is shown again.
                    fragment.hasPendingUpload = false
                    fragment.postToUi(ActionRunnable(5, fragment))
                }
            }
            return
        }

        if (!fragment.isPendingReload) {
            return
        }

        fragment.hasPendingUpload = true
        val activity = fragment.requireHostActivity()
        val activityWindow = activity.window
        val decorView = activityWindow.decorView
        decorView.systemUiVisibility = 256

        // When isPdfHandled is set, a fixed colour value is used. Otherwise the theme's
        // actionBarBg attribute is resolved to a colour.
        if (fragment.isPdfHandled) {
            fragment.statusBarController.setStatusBarColor(-1)
            return
        }

        val p0 = fragment.statusBarController
        val ctx = fragment.requireContext()
        val attr = resolveThemeResourceId(fragment.requireContext(), R.attr.actionBarBg)

        val i2 = ctx.getColor(attr)
        p0.setStatusBarColor(i2)

        return

    }
}
