/*
 * Sets a view's padding from window insets or from its initial padding, with behaviour chosen by
 * mode.
 */
package app.ui.padding

import android.view.View
import androidx.core.view.WindowInsetsCompat
import app.ui.padding2.Padding

internal class InsetsPadder(
    private val mode: Int
) : (View, WindowInsetsCompat, Padding) -> Boolean {

    override fun invoke(view: View, insets: WindowInsetsCompat, initialPadding: Padding): Boolean {
        when (mode) {
            // Mode 0 ignores initialPadding: left and right equal the insets exactly, and bottom
            // is forced to 0.
            0 -> {
                val systemBars = insets.getInsets(647)
                view.setPadding(systemBars.left, view.paddingTop, systemBars.right, 0)
                return true
            }

            // Mode 1 ignores the insets and restores the initial top and bottom.
            1 -> {
                view.setPadding(view.paddingLeft, initialPadding.top, view.paddingRight, initialPadding.bottom)
                return false
            }

            else -> {
                val systemBars = insets.getInsets(647)
                view.setPadding(
                    initialPadding.left + systemBars.left,
                    view.paddingTop,
                    initialPadding.right + systemBars.right,
                    view.paddingBottom
                )
                return false
            }
        }
    }
}
