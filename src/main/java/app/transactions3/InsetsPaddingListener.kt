/*
 * Adds window insets to a view's padding on top of a supplied base padding, either at the bottom
 * only or at the left and right.
 */
package app.transactions3

import android.view.View
import androidx.core.view.WindowInsetsCompat
import app.ui.padding2.Padding

class InsetsPaddingListener(private val mode: Int) : (View, WindowInsetsCompat, Padding) -> Boolean {
    override fun invoke(v: View, compat: WindowInsetsCompat, padding: Padding): Boolean{
        when (mode) {
            // In mode 0, bottom padding becomes the inset's bottom plus the base bottom, for
            // example 48 + 16 = 64. The other sides keep the view's current values, and the call
            // returns true.
            0 -> {
                // combined inset type mask
                val insets = compat.getInsets(519)
                var h = insets.bottom + padding.bottom
                v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, h)
                //noinspection UnnecessaryLocalVariable
                val useDefaultBehavior = true
                return useDefaultBehavior
            } else -> {
                // combined inset type mask
                val insets = compat.getInsets(647)
                var l: Int
                l = insets.left + padding.left
                var r: Int
                r = insets.right + padding.right
                v.setPadding(l, v.paddingTop, r, v.paddingBottom)
                //noinspection UnnecessaryLocalVariable
                val useDefaultBehavior = false
                return useDefaultBehavior
            }
        }
    }
}
