package animation

import android.animation.ValueAnimator
import android.view.View

/**
 * Listeners that follow a running animation together with the view it moves.
 */
interface AnimateListener {

    /** Called on every frame of [animator] with the animated [view], which may be null. */
    interface AnimationUpdateListener {
        fun onUpdate(animator: ValueAnimator, view: View?)
    }
}
