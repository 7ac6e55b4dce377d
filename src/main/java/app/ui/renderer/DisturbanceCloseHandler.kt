/*
 * Handles a click on a banner's close control. It records a close interaction carrying the message
 * id, then removes the clicked view from the banner container. It also dismisses the view's tagged
 * message in the shared DisturbanceStore, animates the layout change and hides the container once
 * it is empty. DisturbanceBanners.addDisturbanceViews creates one handler per banner and sets the
 * tag this code relies on.
 */
package app.ui.renderer

import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.common.features.ExpandableState

internal class DisturbanceCloseHandler(
    private val message: ExpandableState,
    private val banners: DisturbanceBanners,
    private val container: LinearLayout?
) : Function1<View, Unit> {
    

    /**
     * The interaction is tracked even when the container is null; in that case every later step is
     * skipped.
     */
    override fun invoke(closeView: View) {

        // track the close interaction
        Analytics.tracker.trackInteraction(
            "customer-alert-close",
            InteractionEvent.ComponentType.BUTTON,
            value = message.id
        )

        // hide banner
        val parent: LinearLayout? = container

        if (parent != null) {
            // The view is removed only if it is a direct child of this container, matched by
            // identity. The store dismissal below uses the view's tag and runs either way.
            for (i in 0 until parent.childCount) {
                if (closeView === parent.getChildAt(i)) {
                    parent.removeView(closeView)
                    break
                }
            }
            val data = closeView.tag
            if (data is ExpandableState) {
                banners.disturbancesLazy.value.dismiss(data)
            }
            val gParent: ViewParent? = parent.parent
            val spg: ViewGroup? = gParent as? ViewGroup
            if (spg != null) {
                // The transition starts after the removal but before the next layout pass, so the
                // bounds changes inside the grandparent are animated over 300 ms, easing in and
                // out.
                val transition: ChangeBounds = ChangeBounds()
                transition.duration = 300
                transition.interpolator = AccelerateDecelerateInterpolator()
                TransitionManager.beginDelayedTransition(spg, transition)
            }
            // Hides the container once its last banner is closed, matching the state that
            // showDisturbances starts from.
            if (parent.childCount == 0) {
                parent.setVisibility(View.GONE)
            }
        }
    }
}
