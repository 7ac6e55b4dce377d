/*
 * Insets callback that pads the stored view rather than the view it is passed, and always returns
 * true to report the insets as handled.
 */
package webview

import android.view.View
import androidx.core.view.WindowInsetsCompat
import app.ui.padding2.Padding

class InsetsPaddingApplier(
    private val view: View,
) : (View, WindowInsetsCompat, Padding) -> Boolean {

    override fun invoke(unusedView: View, insets: WindowInsetsCompat, padding: Padding): Boolean {
        // Padding and insets add per side: a left padding of 16 and a 24 px cutout give 40, while
        // the top keeps padding.top alone.
        val bars = insets.getInsets(WindowInsetsCompat.Type.navigationBars() or WindowInsetsCompat.Type.displayCutout())
        val left = padding.left + bars.left
        val right = padding.right + bars.right
        val bottom = padding.bottom + bars.bottom

        view.setPadding(left, padding.top, right, bottom)
        return true
    }

}
