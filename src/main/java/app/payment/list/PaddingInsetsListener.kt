package app.payment.list

import android.view.View
import androidx.core.view.WindowInsetsCompat
import app.ui.padding2.Padding

/**
 * Insets listener that pads the left, top and right edges by the system bar and display cutout
 * insets and keeps the view's current bottom padding. Padding is base plus insets, so repeated
 * calls do not stack.
 */
class PaddingInsetsListener private constructor() : Function3<View, WindowInsetsCompat, Padding, Boolean> {

    override fun invoke(view: View, windowInsetsCompat: WindowInsetsCompat, padding: Padding): Boolean {
        val insets = windowInsetsCompat.getInsets(647)
        view.setPadding(
            padding.left + insets.left,
            padding.top + insets.top,
            padding.right + insets.right,
            view.paddingBottom,
        )
        return true
    }

    companion object {
        @JvmField
        val left_top_right_padding = PaddingInsetsListener()
    }
}
