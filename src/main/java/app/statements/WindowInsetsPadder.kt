/*
 * Applies system insets as view padding on top of a given base padding, choosing the inset types
 * by the edge value fixed at construction.
 */
package app.statements

import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import app.ui.padding2.Padding

class WindowInsetsPadder(private val edge: Int) : (View, WindowInsetsCompat, Padding) -> Boolean {
    override fun invoke(view: View, insets: WindowInsetsCompat, padding: Padding): Boolean {
        // Edge 0 adds insets to left, right and bottom and leaves top untouched. Any other value
        // adds them only to left and right, resets top to its base padding and keeps bottom at the
        // view's current padding.
        when (edge) {
            0 -> {
                // Status, navigation and caption bars, display cutout and system overlays
                val systemInsets = insets.getInsets(647)
                view.updatePadding(
                    left = padding.left + systemInsets.left,
                    right = padding.right + systemInsets.right,
                    bottom = padding.bottom + systemInsets.bottom,
                )
            }
            else -> {
                // Navigation bars and display cutout
                val systemInsets = insets.getInsets(130)
                view.updatePadding(
                    left = padding.left + systemInsets.left,
                    top = padding.top,
                    right = padding.right + systemInsets.right,
                    bottom = view.paddingBottom,
                )
            }
        }
        // Returns true on both branches once the padding is set.
        return true
    }
}
