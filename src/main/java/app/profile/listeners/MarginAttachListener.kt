package app.profile.listeners

import android.view.View
import android.view.ViewGroup
import com.cydalia.ncc.R as NccR

/**
 * Gives [target] the profile tab's accordion margins (no top margin, the small NCC margin on the
 * other sides) once it is attached, when its layout params exist, and then stops listening on
 * [source].
 */
class MarginAttachListener(
    private val target: View,
    private val source: View
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(v: View) {
        val margin = target.resources.getDimensionPixelSize(NccR.dimen.ncc_margin_small)
        val params = target.layoutParams as? ViewGroup.MarginLayoutParams
        params?.apply {
            topMargin = 0
            leftMargin = margin
            rightMargin = margin
            bottomMargin = margin
        }
        if (params != null) target.layoutParams = params
        source.removeOnAttachStateChangeListener(this)
    }

    override fun onViewDetachedFromWindow(v: View) {
    }
}
