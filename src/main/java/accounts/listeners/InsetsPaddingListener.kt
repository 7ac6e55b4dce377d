/*
 * Window-insets callbacks that add the side insets to a view's base Padding while keeping its
 * current top padding. Kind 0 also adds the bottom inset and returns false. Any other kind keeps
 * the view's current bottom padding and returns true.
 */
package accounts.listeners

import android.view.View
import androidx.core.view.WindowInsetsCompat
import app.ui.padding2.Padding

class InsetsPaddingListener(val kind: Int): Function3<View, WindowInsetsCompat, Padding, Boolean> {
    override fun invoke(v: View, insets: WindowInsetsCompat, padding: Padding): Boolean {
        when (kind) {
            0 -> {
                // system bars, display cutout and system overlays
                val systemBarsInsets = insets.getInsets(647)
                // Top padding is read back from the view itself, so whatever top padding it
                // already has survives every inset pass.
                val paddingTop = v.getPaddingTop()
                val paddingLeft = padding.left + systemBarsInsets.left
                val paddingRight = padding.right + systemBarsInsets.right
                val paddingBottom = padding.bottom + systemBarsInsets.bottom
                v.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
                return false
            }

            else -> {
                // system bars, display cutout and system overlays
                val systemBarsInsets = insets.getInsets(647)
                val paddingTop = v.getPaddingTop()
                val paddingLeft = padding.left + systemBarsInsets.left
                val paddingRight = padding.right + systemBarsInsets.right
                val paddingBottom = v.getPaddingBottom()
                v.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
                return true
            }
        }
    }
}
