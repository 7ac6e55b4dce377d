package app.cards3

import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsCompat.Type
import app.ui.padding2.Padding

/**
 * Adds window insets to a view's padding. Mode 0 pads left, right and bottom by the
 * navigation bar and display cutout insets; any other mode pads only the bottom by the
 * system bar insets.
 */
class PaddingInsetsListener(val mode: Int) :
    Function3<View, WindowInsetsCompat, Padding, Boolean> {

    override fun invoke(
        view: View,
        insets: WindowInsetsCompat,
        initialPadding: Padding,
    ): Boolean = when (mode) {
        // Padding is rebuilt from initialPadding on each dispatch, so repeated inset passes do not
        // accumulate. Top padding is left unchanged.
        0 -> {
            val bars = insets.getInsets(Type.navigationBars() or Type.displayCutout())
            view.setPadding(
                initialPadding.left + bars.left,
                initialPadding.top,
                initialPadding.right + bars.right,
                initialPadding.bottom + bars.bottom,
            )
            // Both branches always report the insets as handled.
            true
        }
        else -> {
            // Only the bottom is recomputed from its initial value, and other sides keep their
            // current padding. For example, initial bottom 8 plus a 48 system bar gives 56.
            view.setPadding(
                view.paddingLeft,
                view.paddingTop,
                view.paddingRight,
                initialPadding.bottom +
                    insets.getInsets(Type.systemBars())
                        .bottom,
            )
            true
        }
    }
}
