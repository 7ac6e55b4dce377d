/*
 * Adds window insets to a view's left and right padding, on top of a stored base padding, and
 * returns true. The edgePadding value picks which inset types are read and where the top and
 * bottom padding come from.
 */
package insights2

import android.view.View
import androidx.core.view.WindowInsetsCompat
import app.ui.padding2.Padding

class InsetPaddingListener(
    private val edgePadding: Int,
) : (View, WindowInsetsCompat, Padding) -> Boolean {
    override fun invoke(
        v: View,
        insets: WindowInsetsCompat,
        padding: Padding,
    ): Boolean {
        // Zero keeps the view's current top and bottom padding; any other value resets them to the
        // base padding's top and bottom.
        when (edgePadding) {
            0 -> {
                val inset = insets.getInsets(647)
                v.setPadding(
                    padding.left + inset.left,
                    v.paddingTop,
                    padding.right + inset.right,
                    v.paddingBottom,
                )
            }
            else -> {
                val inset = insets.getInsets(130)
                v.setPadding(
                    padding.left + inset.left,
                    padding.top,
                    padding.right + inset.right,
                    padding.bottom,
                )
            }
        }

        return true
    }
}
