/*
 * Drives an NccSlimStepView through one status slide: while animating, the line shows the previous
 * status, then it hides and the step takes the new status background.
 */
package com.cydalia.ncc

import android.view.View
import android.view.animation.Animation

internal class StepLineAnimationListener(private val owner: NccSlimStepView) : Animation.AnimationListener {

    override fun onAnimationRepeat(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {
        owner.line.visibility = View.GONE
        owner.background = owner.context.theme.getDrawable(owner.stepStatus.drawableRes)
        // The indicator is notified before the animating flag is cleared.
        owner.stepAnimationListener.onStepAnimationFinished()
        owner.animating = false
    }

    override fun onAnimationStart(animation: Animation?) {
        owner.line.visibility = View.VISIBLE
        owner.line.background = owner.context.theme.getDrawable(owner.previousStepStatus.drawableRes)
        owner.animating = true
    }
}
