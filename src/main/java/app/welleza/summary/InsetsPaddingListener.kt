/*
 * Adds window insets to the padding a view started with, and index chooses which sides change. All
 * three branches fetch the same inset types and always add the left and right insets. Branch 0
 * keeps the view's current top and bottom and returns false. Branch 1 keeps the current top and
 * adds the bottom inset, and any other index restores the initial top and adds the bottom inset;
 * both return true.
 */
package app.welleza.summary

import android.view.View
import androidx.core.view.WindowInsetsCompat
import nb.features.welleza.ui.WelleZaActivity
import app.ui.padding2.Padding

// Applies window insets on top of the view's initial padding; the index selects which sides are adjusted.
class InsetsPaddingListener(
    val index: Int
) : (View, WindowInsetsCompat, Padding) -> Boolean {

    override fun invoke(view: View, windowInsets: WindowInsetsCompat, padding: Padding): Boolean =
            when (index) {
                0 -> run {

                    // Adding to the stored padding rather than the view's current padding keeps
                    // repeated inset dispatches from stacking insets on top of each other.
                    val insets = windowInsets.getInsets(130)
                    view.setPadding(
                            padding.left + insets.left,
                            view.getPaddingTop(),
                            padding.right + insets.right,
                            view.getPaddingBottom()
                    )
                    false
                }
                1 -> run {
                    val margins = windowInsets.getInsets(130)
                    view.setPadding(
                            padding.left + margins.left,
                            view.getPaddingTop(),
                            padding.right + margins.right,
                            padding.bottom + margins.bottom
                    )
                    true
                }
                else -> run {
                    val margins = windowInsets.getInsets(130)
                    view.setPadding(
                            padding.left + margins.left,
                            padding.top,
                            padding.right + margins.right,
                            padding.bottom + margins.bottom
                    )
                    true
                }
            }

}
