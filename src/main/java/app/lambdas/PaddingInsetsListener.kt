/*
 * Applies window insets to a view's padding, with an integer mode choosing which inset type mask
 * is read and which sides change. Each changed side is the initial padding plus the inset on that
 * side, so repeated inset passes do not pile up. Sides left unchanged keep either the view's
 * current padding or the initial padding, depending on the mode. Every mode returns true except
 * mode 2.
 */
package app.lambdas

import android.view.View
import androidx.core.view.WindowInsetsCompat
import app.ui.padding2.Padding

class PaddingInsetsListener(val mode: Int) : Function3<View, WindowInsetsCompat, Padding, Boolean> {
    override fun invoke(v: View, windowInsets: WindowInsetsCompat, initialPadding: Padding): Boolean {
        when (mode) {
            0 -> {
                // For example, an initial left of 16 and a left inset of 24 give a left padding of
                // 40, while the top keeps the view's current value.
                val insets = windowInsets.getInsets(647)
                v.setPadding(
                    initialPadding.left + insets.left,
                    v.paddingTop,
                    initialPadding.right + insets.right,
                    initialPadding.bottom + insets.bottom)
                return true
            }
            1 -> {
                val insets = windowInsets.getInsets(519)
                // Only the bottom changes here; left, top and right keep the view's current
                // padding.
                v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight,
                    initialPadding.bottom + insets.bottom)
                return true
            }
            2 -> {
                val insets = windowInsets.getInsets(647)
                // Only left and right change; top and bottom keep the view's current values. This
                // is the only branch that returns false.
                v.setPadding(
                    initialPadding.left + insets.left,
                    v.paddingTop,
                    initialPadding.right + insets.right,
                    v.paddingBottom)
                return false
            }
            3 -> {
                val insets = windowInsets.getInsets(130)
                // Modes 3 and 4 behave the same: the top goes back to its initial value without
                // any inset, and the other three sides add their insets.
                v.setPadding(
                    initialPadding.left + insets.left,
                    initialPadding.top,
                    initialPadding.right + insets.right,
                    initialPadding.bottom + insets.bottom)
                return true
            }
            4 -> {
                val insets = windowInsets.getInsets(130)
                v.setPadding(
                    initialPadding.left + insets.left,
                    initialPadding.top,
                    initialPadding.right + insets.right,
                    initialPadding.bottom + insets.bottom)
                return true
            }
            5 -> {
                val insets = windowInsets.getInsets(130)
                // Unlike modes 3 and 4, the bottom goes back to its initial value without adding
                // the inset.
                v.setPadding(
                    initialPadding.left + insets.left,
                    initialPadding.top,
                    initialPadding.right + insets.right,
                    initialPadding.bottom)
                return true
            }
            else -> {
                // Any mode not listed behaves exactly like mode 0.
                val insets = windowInsets.getInsets(647)
                v.setPadding(
                    initialPadding.left + insets.left,
                    v.paddingTop,
                    initialPadding.right + insets.right,
                    initialPadding.bottom + insets.bottom)
                return true
            }
        }
    }
}
