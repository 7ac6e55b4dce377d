/*
 * Chooses one of five padding rules from the mode fixed at construction and applies it from the
 * current window insets. Mode 0 matches PaddingInsetsApplier. The other modes keep the view's
 * current top padding and add an inset to the bottom.
 */
package app.profiletab.consent

import android.view.View
import androidx.core.view.WindowInsetsCompat
import app.ui.padding2.Padding

class SwitchPaddingInsetsApplier(private val mode: Int) : Function3<View, WindowInsetsCompat, Padding, Boolean> {

    override fun invoke(v: View, insets: WindowInsetsCompat, padding: Padding): Boolean =
        when (mode) {
            0 -> {
                val i = insets.getInsets(WindowInsetsCompat.Type.navigationBars() or WindowInsetsCompat.Type.displayCutout())
                v.setPadding(
                    padding.left + i.left,
                    padding.top,
                    padding.right + i.right,
                    padding.bottom
                )
                true
            }

            // Sets the same padding as mode 2 and any unlisted mode, but returns false instead of
            // true.
            1 -> {
                val i = insets.getInsets(647)
                v.setPadding(
                    padding.left + i.left,
                    v.paddingTop,
                    padding.right + i.right,
                    padding.bottom + i.bottom
                )
                false
            }

            2 -> {
                val i = insets.getInsets(647)
                v.setPadding(
                    padding.left + i.left,
                    v.paddingTop,
                    padding.right + i.right,
                    padding.bottom + i.bottom
                )
                true
            }

            // Only the bottom changes: base bottom plus the inset's bottom, for example 8 + 48 =
            // 56; left, right and top keep the view's current values.
            3 -> {
                val i = insets.getInsets(519)
                v.setPadding(
                    v.paddingLeft,
                    v.paddingTop,
                    v.paddingRight,
                    padding.bottom + i.bottom
                )
                true
            }

            else -> {
                // Any mode other than 0 to 3 falls back to the mode 2 layout and returns true.
                val i = insets.getInsets(647)
                v.setPadding(
                    padding.left + i.left,
                    v.paddingTop,
                    padding.right + i.right,
                    padding.bottom + i.bottom
                )
                true
            }
        }
}
