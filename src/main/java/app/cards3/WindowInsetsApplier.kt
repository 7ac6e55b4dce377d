/*
 * Applies window insets to a view in one of three ways, chosen by mode. Mode 0 sets only the
 * bottom padding, from one inset type mask. Mode 1 sets left, right and bottom padding from
 * another mask. Any other mode copies the left and right insets into the view's margins. Only mode
 * 0 returns true.
 */
package app.cards3

import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import app.ui.padding2.Padding

internal class WindowInsetsApplier(
    private val mode: Int
) : Function3<View, WindowInsetsCompat, Padding, Boolean> {
    override fun invoke(
        view: View,
        windowInsets: WindowInsetsCompat,
        relativePadding: Padding
    ): Boolean {
        run {
            // 130 and 647 are WindowInsetsCompat type masks
            when (this.mode) {
                0 -> {
                    val insets: Insets = windowInsets.getInsets(130)
                    val d: Int = insets.bottom
                    view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, d)
                    return true
                }
                1 -> {
                    val insets: Insets = windowInsets.getInsets(647)
                    view.setPadding(insets.left, view.paddingTop, insets.right, insets.bottom)
                }
                else -> {
                    val insets: Insets = windowInsets.getInsets(647)
                    // The cast throws if the layout params are not MarginLayoutParams. Reassigning
                    // layoutParams makes the view request a layout with the new margins.
                    val params = view.layoutParams as ViewGroup.MarginLayoutParams
                    params.leftMargin = insets.left
                    params.rightMargin = insets.right
                    view.layoutParams = params
                }
            }
            return false
        }
    }
}
