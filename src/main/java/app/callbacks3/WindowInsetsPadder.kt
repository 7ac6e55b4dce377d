/*
 * Pads a view by the given padding plus the mask 130 insets on the left, right and bottom, leaving
 * the top at the given value. Both branches do the same thing and return true.
 */
package app.callbacks3

import android.view.View
import androidx.core.view.WindowInsetsCompat
import app.ui.padding2.Padding

class WindowInsetsPadder(
    private val kind: Int
) : Function3<View, WindowInsetsCompat, Padding, Any> {
    override fun invoke(view: View, insets: WindowInsetsCompat, padding: Padding): Any = when (kind) {
        0 -> {
            // 130 is the mask of inset types the view is padded for
            val navigationInsets = insets.getInsets(130)
            // Sums are taken from the passed padding rather than the view's current padding. For
            // example, left 16 plus an inset of 24 gives 40.
            view.setPadding(
                padding.left + navigationInsets.left,
                padding.top,
                padding.right + navigationInsets.right,
                padding.bottom + navigationInsets.bottom,
            )

            true
        }

        else -> {
            val navigationInsets = insets.getInsets(130)
            view.setPadding(
                padding.left + navigationInsets.left,
                padding.top,
                padding.right + navigationInsets.right,
                padding.bottom + navigationInsets.bottom,
            )

            true
        }
    }
}
