/*
 * Applies window insets to a view in one of three modes chosen at construction. Modes 0 and 1 add
 * the inset sizes to the base padding passed in rather than to the view's current padding, so
 * repeated calls do not stack up. For example, a base left of 16 and an inset of 24 give 40 every
 * time. Mode 0 keeps the view's own top and bottom padding, while mode 1 also pads the bottom. Any
 * other mode sets horizontal margins instead.
 */
package app.actions

import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import app.ui.padding2.Padding

class ViewInsetsListener(
    private val mode: Int,
) : (View, WindowInsetsCompat, Padding) -> Boolean {
    override fun invoke(
        view: View,
        windowInsets: WindowInsetsCompat,
        padding: Padding,
    ): Boolean =
        when (mode) {
            0 -> {
                // System bars, display cutout and system overlays
                val insets = windowInsets.getInsets(647)
                val left = padding.left + insets.left
                val top = view.paddingTop
                val right = padding.right + insets.right
                val bottom = view.paddingBottom
                view.setPadding(left, top, right, bottom)
                false
            }

            1 -> {
                val insets = windowInsets.getInsets(647)
                val left = padding.left + insets.left
                val top = view.paddingTop
                val right = padding.right + insets.right
                val bottom = padding.bottom + insets.bottom
                view.setPadding(left, top, right, bottom)
                false
            }

            else -> {
                // Navigation bars and display cutout
                val insets = windowInsets.getInsets(130)
                // This cast throws unless the view's layout params support margins. Margins are
                // set to the raw insets with no base added, and reassigning the params requests a
                // new layout.
                val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.leftMargin = insets.left
                layoutParams.rightMargin = insets.right
                view.layoutParams = layoutParams
                // Only this mode returns true; modes 0 and 1 return false.
                true
            }
        }
}
