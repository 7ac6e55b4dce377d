/*
 * Applies navigation bar and display cutout insets to a view as padding on top of a given base
 * padding.
 */
package app.error.logging

import android.view.View
import androidx.core.view.WindowInsetsCompat
import app.ui.padding2.Padding

// Type 0 adds the insets to the bottom padding as well; any other type keeps the view's current bottom padding
internal class PaddingInsetsListener(private val type: Int) : Function3<View, WindowInsetsCompat, Padding, Boolean> {
    override fun invoke(view: View, windowInsets: WindowInsetsCompat, insetPadding: Padding): Boolean {
        when (type) {
            0 -> {
                val insets = windowInsets.getInsets(
                    WindowInsetsCompat.Type.navigationBars() or WindowInsetsCompat.Type.displayCutout()
                )
                // Sides are computed from insetPadding rather than the view's current padding, so
                // repeated calls with the same base give the same result instead of adding the
                // insets twice. For example, base left 16 plus inset 24 gives 40.
                val paddingLeft = insetPadding.left + insets.left
                val paddingRight = insetPadding.right + insets.right
                // Top insets are not added; the top stays at the base value in both branches.
                view.setPadding(
                    paddingLeft, insetPadding.top, paddingRight,
                    insetPadding.bottom + insets.bottom
                )
            }
            else -> {
                val insets = windowInsets.getInsets(
                    WindowInsetsCompat.Type.navigationBars() or WindowInsetsCompat.Type.displayCutout()
                )
                val paddingLeft = insetPadding.left + insets.left
                val paddingRight = insetPadding.right + insets.right
                view.setPadding(
                    paddingLeft, insetPadding.top, paddingRight,
                    view.paddingBottom,
                )
            }
        }
        return true
    }
}
