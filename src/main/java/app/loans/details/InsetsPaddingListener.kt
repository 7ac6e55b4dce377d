package app.loans.details

import android.view.View
import androidx.core.view.WindowInsetsCompat
import app.ui.padding2.Padding

/**
 * Horizontal insets are always added to the initial padding. Mode 0 returns true and every other
 * value takes the else branch and returns false.
 */
class InsetsPaddingListener(val mode: Int) : Function3<View, WindowInsetsCompat, Padding, Boolean> {
    override fun invoke(view: View, insets: WindowInsetsCompat, initialPadding: Padding): Boolean {
        when (mode) {
            // Mode 0 keeps the initial top and bottom padding; other modes keep the view's top padding and add the bottom inset.
            0 -> {
                val i = insets.getInsets(130)
                view.setPadding(initialPadding.left + i.left, initialPadding.top, initialPadding.right + i.right, initialPadding.bottom)
                return true
            }
            else -> {
                val i = insets.getInsets(647)
                view.setPadding(initialPadding.left + i.left, view.paddingTop, initialPadding.right + i.right, initialPadding.bottom + i.bottom)
                return false
            }
        }
    }
}
