/*
 * Pads a view by its initial padding plus window insets, and mode picks the inset mask and the
 * sides. Every padded side is computed from initialPadding rather than the current padding. With a
 * left padding of 16 and a left inset of 24, left stays 40 on every dispatch instead of growing.
 */
package app.ui.insets2

import android.view.View
import androidx.core.view.WindowInsetsCompat
import app.ui.padding2.Padding

internal class InsetsPaddingListener(
    private val mode: Int
) : (View, WindowInsetsCompat, Padding) -> Boolean {

    override fun invoke(view: View, insets: WindowInsetsCompat, initialPadding: Padding): Boolean {
        when (mode) {
            // Mode 0 pads all four sides with the mask-647 insets.
            0 -> {
                val systemBars = insets.getInsets(647)
                view.setPadding(
                    initialPadding.left + systemBars.left,
                    initialPadding.top + systemBars.top,
                    initialPadding.right + systemBars.right,
                    initialPadding.bottom + systemBars.bottom
                )
                return true
            }

            // Mode 1 changes only left and right and keeps the current top and bottom. It is the
            // one mode that returns false.
            1 -> {
                val systemBars = insets.getInsets(647)
                view.setPadding(
                    initialPadding.left + systemBars.left,
                    view.paddingTop,
                    initialPadding.right + systemBars.right,
                    view.paddingBottom
                )
                return false
            }

            // Mode 2 uses mask 130 for left, right and bottom; top goes back to its initial value.
            2 -> {
                val insetValues = insets.getInsets(130)
                view.setPadding(
                    initialPadding.left + insetValues.left,
                    initialPadding.top,
                    initialPadding.right + insetValues.right,
                    initialPadding.bottom + insetValues.bottom
                )
                return true
            }

            // Mode 3 is like mode 2, but top keeps the view's current value.
            3 -> {
                val insetValues = insets.getInsets(130)
                view.setPadding(
                    initialPadding.left + insetValues.left,
                    view.paddingTop,
                    initialPadding.right + insetValues.right,
                    initialPadding.bottom + insetValues.bottom
                )
                return true
            }

            else -> {
                val combined = insets.getInsets(647)
                view.setPadding(
                    initialPadding.left + combined.left,
                    view.paddingTop,
                    initialPadding.right + combined.right,
                    initialPadding.bottom + combined.bottom
                )
                return true
            }
        }
    }
}
