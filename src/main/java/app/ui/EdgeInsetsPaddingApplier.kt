/*
 * Sets a view's padding to its saved Padding plus the insets of a type mask, and returns true for
 * every mode. Modes 0, 1 and 3 and any unlisted mode give the same result: mask 647 is added to
 * left, right and bottom while the current top padding is kept. Mode 2 adds mask 130 instead and
 * resets the top to its saved value, as the non-zero modes of EdgeInsetsPadder do.
 */
package app.ui

import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import app.ui.padding2.Padding

/**
 * Pads a view by window insets on top of its initial padding; the numbers are inset type masks.
 */
class EdgeInsetsPaddingApplier(val mode: Int) : Function3<View, WindowInsetsCompat, Padding, Boolean> {

    override fun invoke(view: View, windowInsets: WindowInsetsCompat, padding: Padding): Boolean {
        return when (mode) {
            0 -> {
                val edgeInsets: Insets =
                    windowInsets.getInsets(647)
                // Left, right and bottom come from the saved padding, not the current one, so a
                // second pass with the same insets yields the same padding instead of adding them
                // twice.
                view.setPadding(
                    padding.left + edgeInsets.left,
                    view.paddingTop,
                    padding.right + edgeInsets.right,
                    padding.bottom + edgeInsets.bottom
                )
                true
            }
            1 -> {
                val edgeInsets: Insets =
                    windowInsets.getInsets(647)
                view.setPadding(
                    padding.left + edgeInsets.left,
                    view.paddingTop,
                    padding.right + edgeInsets.right,
                    padding.bottom + edgeInsets.bottom
                )
                true
            }
            2 -> {
                val edgeInsets: Insets =
                    windowInsets.getInsets(130)
                // Only this branch overwrites the top, using the saved top with no inset added.
                view.setPadding(
                    padding.left + edgeInsets.left,
                    padding.top,
                    padding.right + edgeInsets.right,
                    padding.bottom + edgeInsets.bottom
                )
                true
            }
            3 -> {
                val edgeInsets: Insets =
                    windowInsets.getInsets(647)
                view.setPadding(
                    padding.left + edgeInsets.left,
                    view.paddingTop,
                    padding.right + edgeInsets.right,
                    padding.bottom + edgeInsets.bottom
                )
                true
            }
            else -> {
                val edgeInsets: Insets =
                    windowInsets.getInsets(647)
                // Same sums as modes 0, 1 and 3, with the operands written in the other order.
                view.setPadding(
                    edgeInsets.left + padding.left,
                    view.paddingTop,
                    edgeInsets.right + padding.right,
                    edgeInsets.bottom + padding.bottom
                )
                true
            }
        }
    }
}
