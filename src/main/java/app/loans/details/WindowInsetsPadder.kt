/*
 * Adds window insets to a view's padding, acting as a function of view, insets and base padding;
 * what selects horizontal insets (0, returns true) or top insets (any other value, returns false).
 */
package app.loans.details

import app.ui.padding2.Padding
import android.view.View
import androidx.core.view.WindowInsetsCompat

class WindowInsetsPadder(private val what: Int) :
    (View, WindowInsetsCompat, Padding) -> Boolean {

    override fun invoke(
        view: View,
        insets: WindowInsetsCompat,
        padding: Padding
    ): Boolean {
        return when (what) {
            0 -> {
                // Navigation bars and display cutout
                val im = insets.getInsets(130)
                view.setPadding(
                    padding.left + im.left,
                    padding.top,
                    padding.right + im.right,
                    padding.bottom
                )
                true
            }

            else -> {
                // Only top changes, set to base top plus the inset; left, right and bottom keep
                // the view's current padding.
                val im = insets.getInsets(647)
                view.setPadding(
                    view.paddingLeft,
                    padding.top + im.top,
                    view.paddingRight,
                    view.paddingBottom
                )
                false
            }
        }
    }
}
