/*
 * Padding callback that adds window insets to a view's initial padding. The kind chooses the inset
 * type mask, which edges change and the Boolean returned. Kind 0 and any value other than 0, 1 or
 * 2 behave the same.
 */
package app.payment.ui

import android.view.View
import app.ui.padding2.Padding
import androidx.core.view.WindowInsetsCompat

class InsetsPaddingListener(val kind: Int) : (View, WindowInsetsCompat, Padding) -> Boolean {
    // Adds the insets of the given type mask to the initial padding of the view
    override fun invoke(v: View, insets: WindowInsetsCompat, p: Padding): Boolean {
        when (kind) {
            0 -> {
                // Top keeps its current padding, while left, right and bottom become initial
                // padding plus insets. For example, an initial bottom of 16 plus an inset of 48
                // gives 64.
                val insetsX = insets.getInsets(647)
                v.setPadding(
                    p.left + insetsX.left,
                    v.paddingTop,
                    p.right + insetsX.right,
                    p.bottom + insetsX.bottom
                )
                return true
            }

            1 -> {
                val insetsX = insets.getInsets(130)
                v.setPadding(
                    p.left + insetsX.left,
                    v.paddingTop,
                    p.right + insetsX.right,
                    p.bottom + insetsX.bottom
                )
                // Kind 1 is the only case that returns false.
                return false
            }

            2 -> {
                val insetsX = insets.getInsets(130)
                v.setPadding(
                    p.left + insetsX.left,
                    p.top,
                    p.right + insetsX.right,
                    v.paddingBottom
                )
                return true
            }

            else -> {
                val insetsX = insets.getInsets(647)
                v.setPadding(
                    p.left + insetsX.left,
                    v.paddingTop,
                    p.right + insetsX.right,
                    p.bottom + insetsX.bottom
                )
                return true
            }
        }
    }
}
