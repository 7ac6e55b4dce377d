package app.ui.insets

import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat

/**
 * Insets listener of the payment scanner's top bar (back and flashlight buttons): the bar is kept
 * below the status bar and off the side insets, so its top, left and right margins take the
 * system bars' and display cutout's insets. The insets are passed on unchanged.
 */
class WindowInsetsHandler : InsetsApplyListener {

    override fun applyInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())
        // Throws ClassCastException unless the parent supplies MarginLayoutParams.
        val lp = view.layoutParams as ViewGroup.MarginLayoutParams
        lp.topMargin = bars.top
        lp.leftMargin = bars.left
        lp.rightMargin = bars.right
        view.layoutParams = lp
        return insets
    }
}
