/*
 * Applies window insets as padding on top of a base padding that is passed in with each call.
 * paddingStrategy picks the sides: 1 pads all four sides and returns true. Any other value pads
 * only left and right, keeps the view's current top and bottom, and returns false.
 */
package accountlist

import androidx.core.view.WindowInsetsCompat
import android.view.View
import app.ui.padding2.Padding
import kotlin.jvm.functions.Function3

class PaddingInsetsListener(val paddingStrategy: Int) : 
    Function3<View, WindowInsetsCompat, Padding, Boolean> {

    override fun invoke(
        v: View,
        insets: WindowInsetsCompat,
        padding: Padding
    ): Boolean {
        when (paddingStrategy) {
            0 -> {
                val systemInsets = insets.getInsets(647)
                // The sums start from the passed padding and not the view's current padding, so a
                // repeat call replaces the padding instead of stacking it. For example, a base
                // left of 16 with an inset of 24 gives 40 every time.
                val newLeft = padding.left + systemInsets.left
                val newRight = padding.right + systemInsets.right
                
                v.setPadding(newLeft, v.paddingTop, newRight, v.paddingBottom)
                return false
            }
            1 -> {
                val systemInsets = insets.getInsets(647)
                
                val newLeft = padding.left + systemInsets.left
                val newRight = padding.right + systemInsets.right
                val newTop = padding.top + systemInsets.top
                val newBottom = padding.bottom + systemInsets.bottom
                
                v.setPadding(newLeft, newTop, newRight, newBottom)
                return true
            }
            else -> {
                val systemInsets = insets.getInsets(647)
                val newLeft = padding.left + systemInsets.left
                val newRight = padding.right + systemInsets.right
                
                v.setPadding(newLeft, v.paddingTop, newRight, v.paddingBottom)
                return false
            }
        }
    }
}
