/*
 * Pads a view by the given base padding plus window insets, with the mode deciding which sides
 * change and what is returned. Left and right always become base plus inset, and the top is always
 * kept. Modes 1 and 2 also set the bottom, while other modes keep the current bottom. Modes 0 to 3
 * read insets with mask 647, and any other mode uses mask 130.
 */
package accountlist

import android.view.View
import androidx.core.view.WindowInsetsCompat
import app.ui.padding2.Padding

class PaddingInsetsListener2(private val mode: Int) : Function3<View, WindowInsetsCompat, Padding, Boolean> {
    override fun invoke(view: View, insets: WindowInsetsCompat, padding: Padding): Boolean {
        // For example, with padding.left 16 and an inset left of 24, the left padding becomes 40.
        return when (mode) {
            0 -> {
                val insets0 = insets.getInsets(647)
                view.setPadding(padding.left + insets0.left, view.getPaddingTop(), padding.right + insets0.right, view.getPaddingBottom())
                return false
            }
            1 -> {
                val insets0 = insets.getInsets(647)
                view.setPadding(padding.left + insets0.left, view.getPaddingTop(), padding.right + insets0.right, padding.bottom + insets0.bottom)
                // Mode 1 is the only mode that returns true; its padding is the same as mode 2.
                return true
            }
            2 -> {
                val insets0 = insets.getInsets(647)
                view.setPadding(padding.left + insets0.left, view.getPaddingTop(), padding.right + insets0.right, padding.bottom + insets0.bottom)
                return false
            }
            3 -> {
                val insets0 = insets.getInsets(647)
                view.setPadding(padding.left + insets0.left, view.getPaddingTop(), padding.right + insets0.right, view.getPaddingBottom())
                false
            }
            else -> {
                val insets0 = insets.getInsets(130)
                view.setPadding(padding.left + insets0.left, view.getPaddingTop(), padding.right + insets0.right, view.getPaddingBottom())
                false
            }
        }
    }
}
