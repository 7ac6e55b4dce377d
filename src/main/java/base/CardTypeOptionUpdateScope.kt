package base

import android.animation.ValueAnimator
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import app.bottomnav.BottomNavView
import app.bottomnav.InsetsApplier
import app.bottomnav.OverlayRemover
import bottomnav.OverlayUpdateListener
import bottomnav.captureBitmap

/**
 * Work posted to a view's queue, chosen by [kind].
 *
 * Kind 7 hides a [BottomNavView] with an animation: the bar is hidden at once and a picture of
 * it slides from its place down out of its parent over 300 ms.
 */
class CardTypeOptionUpdateScope(private val kind: Int, private val target: Any) : Runnable {

    override fun run() {
        when (kind) {
            7 -> {
                val navView = target as BottomNavView
                // A bar that is already gone, or has no parent, has nothing to slide out.
                val parent = navView.parent as? ViewGroup ?: return
                if (navView.visibility != View.VISIBLE) return
                val overlay = BitmapDrawable(navView.context.resources, captureBitmap(navView))
                overlay.setBounds(navView.left, navView.top, navView.right, navView.bottom)
                parent.overlay.add(overlay)
                navView.visibility = View.GONE
                // Insets are re-requested so content laid out above the bar can take its space.
                if (navView.isAttachedToWindow) {
                    navView.requestApplyInsets()
                } else {
                    navView.addOnAttachStateChangeListener(InsetsApplier(navView, navView))
                }
                ValueAnimator.ofInt(navView.top, parent.height).apply {
                    duration = 300
                    interpolator = AnimationUtils.loadInterpolator(navView.context, android.R.interpolator.fast_out_linear_in)
                    addUpdateListener(OverlayUpdateListener(overlay, navView))
                    addListener(OverlayRemover(parent, overlay))
                    start()
                }
            }

            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
