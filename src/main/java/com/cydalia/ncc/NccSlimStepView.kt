/*
 * Draws one step of a slim step indicator as a thin bar with equal layout weight, whose background
 * follows its StepStatus. Changing the status slides an inner line view, in a direction set by the
 * ordinal change. At the end, StepLineAnimationListener swaps the background and reports to the
 * indicator. A status change that arrives while a slide is running skips the animation and reports
 * at once.
 */
package com.cydalia.ncc

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.LinearLayout

internal class NccSlimStepView(context: Context, val stepIndex: Int, private val stepCount: Int, val stepAnimationListener: NccSlimStepIndicator, stepStatus: NccSlimStepIndicator.StepStatus) : LinearLayout(context) {
    var label = ""
    var stepStatus: NccSlimStepIndicator.StepStatus = stepStatus
        set(value) {
            // The setter runs only on assignments after construction, so the constructor value
            // alone sets no background or layout params.
            field = value
            // Only the first background is set here; later ones come from the end of the animation
            // or from the animating branch.
            if (background == null) {
                background = context.theme.getDrawable(field.drawableRes)
            }
            val margin = resources.getDimensionPixelSize(R.dimen.ncc_margin_x_small)

            // Casts the current layout params, so a status can only be assigned once the view sits
            // in a LinearLayout parent; the bar's height equals the small margin size.
            val layoutParams = layoutParams as LinearLayout.LayoutParams
            layoutParams.weight = 1.0f
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = margin
            layoutParams.setMargins(margin, 0, margin, 0)
            setLayoutParams(layoutParams)

            if (field != previousStepStatus) {
                // A higher ordinal than before slides from left to right, and a lower one slides
                // from right to left.
                val slideAnimation = if (field.ordinal > previousStepStatus.ordinal) {
                    AnimationUtils.loadAnimation(context, R.anim.ncc_slide_left_to_right)
                } else {
                    AnimationUtils.loadAnimation(context, R.anim.ncc_slide_right_to_left)
                }
                slideAnimation.setAnimationListener(StepLineAnimationListener(this))
                if (animating) {
                    background = context.theme.getDrawable(field.drawableRes)
                    stepAnimationListener.onStepAnimationFinished()
                } else {
                    line.startAnimation(slideAnimation)
                }
            }
            // Updated on every assignment, so assigning the same status twice starts no animation.
            previousStepStatus = field
        }
    val line: View
        get() = _line

    var animating = false
    var previousStepStatus: NccSlimStepIndicator.StepStatus = NccSlimStepIndicator.StepStatus.NOT_STARTED
    private val _line: View = View(context)

    /**
     * Formatted with the step index and the step count, for example 2 and 5.
     */
    val stepContentDescription: String
        get() = resources.getString(R.string.ncc_step_of_step, stepIndex.toString(), stepCount.toString())

    init {
        context.theme.resolveAttribute(R.attr.ncc_slimStepIndicatorOngoingItemColor, TypedValue(), true)
        line.visibility = View.GONE
        addView(line)
    }
}
