/*
 * Sets a view's padding to its saved Padding plus the insets of a type mask. Mode 0 uses mask 647
 * and leaves the current top padding in place, while other modes use mask 130 and restore the
 * saved top.
 */
package app.ui

import android.view.View
import androidx.core.view.WindowInsetsCompat
import app.ui.padding2.Padding

/**
 * Pads a view by window insets on top of its initial padding; the numbers are inset type masks.
 */
class EdgeInsetsPadder(val mode: Int) : Function3<View, WindowInsetsCompat, Padding, Any> {
    override fun invoke(view: View, insets: WindowInsetsCompat, padding: Padding): Any {
        when (mode) {
            0 -> {
                val edgeInsets = insets.getInsets(647)
                // Building from the saved padding rather than the view's current padding keeps
                // repeated inset passes from stacking; a saved left of 16 and an inset of 24 give
                // 40 every time.
                view.setPadding(
                    padding.left + edgeInsets.left,
                    view.paddingTop,
                    padding.right + edgeInsets.right,
                    padding.bottom + edgeInsets.bottom
                )
                return true
            }
            else -> {
                val edgeInsets = insets.getInsets(130)
                view.setPadding(
                    padding.left + edgeInsets.left,
                    padding.top,
                    padding.right + edgeInsets.right,
                    padding.bottom + edgeInsets.bottom
                )
                return true
            }
        }
    }
}
