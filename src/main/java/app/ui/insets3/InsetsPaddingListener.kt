/*
 * Applies window insets as padding on top of a saved base padding, in one of two modes chosen by
 * the constructor value. Mode 0 pads left, right and bottom, keeps the saved top and returns true.
 * Any other mode pads only the sides, keeps the view's current top and bottom, and returns false.
 */
package app.ui.insets3

import android.view.View
import androidx.core.view.WindowInsetsCompat
import app.ui.padding2.Padding

class InsetsPaddingListener(val padding: Int): (View, WindowInsetsCompat, Padding) -> Any {

    override fun invoke(view: View, insets: WindowInsetsCompat, padding: Padding): Any =
        when (this.padding) {
            0 -> {
                val insetsBottom = insets.getInsets(130).bottom + padding.bottom
                val insetsLeft = insets.getInsets(130).left + padding.left
                val insetsRight = insets.getInsets(130).right + padding.right
                view.setPadding(insetsLeft, padding.top, insetsRight, insetsBottom)
                true
            }
            else -> {
                val paddingLeft = insets.getInsets(647).left + padding.left
                val paddingRight = insets.getInsets(647).right + padding.right
                view.setPadding(paddingLeft, view.paddingTop, paddingRight, view.paddingBottom)
                false
            }
        }
}
