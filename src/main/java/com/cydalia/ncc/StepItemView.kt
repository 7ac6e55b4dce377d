/*
 * Shows one step of a step indicator as a centred text view. Its background, text, size,
 * clickability and content description all follow stepStatus. The constructor builds the text view
 * first and then reassigns stepStatus, so the setter applies these visuals. Each later assignment
 * reapplies them inside a 200 ms bounds transition. Only an ACTIVE step shows its number and gets
 * the active size; every other status shows no text at the inactive size.
 */
package com.cydalia.ncc

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager

@SuppressLint("ViewConstructor")
class StepItemView(
    context: Context,
    private val stepNumber: Int,
    private val selectable: Boolean,
    stepStatus: NccStepIndicator.StepStatus
) : LinearLayout(context) {

    private val textView: AppCompatTextView

    var onStepClicked: (() -> Unit)? = null
    var label: String = ""

    /**
     * The initializer writes the field directly without running this setter, so init assigns it
     * again to apply the visuals below. Every assignment, even of the
     * same value, reruns them and starts a transition.
     */
    var stepStatus: NccStepIndicator.StepStatus = stepStatus
        set(value) {
            field = value

            // Set attributes
            val clickable = (selectable && value != NccStepIndicator.StepStatus.NOT_STARTED)
            isClickable = clickable
            isFocusable = clickable

            // Animate
            ChangeBounds().also {
                it.duration = 200
                it.interpolator = DecelerateInterpolator()
                // Started before any change, so ChangeBounds records the current bounds and
                // animates to the size set below.
                TransitionManager.beginDelayedTransition(this, it)
            }

            // Set drawable
            textView.background = context.theme.getDrawable(value.drawableRes)

            // Set text
            textView.text = if (value == NccStepIndicator.StepStatus.ACTIVE) {
                stepNumber.toString()
            } else {
                ""
            }

            // Resize
            val dimension = if (value == NccStepIndicator.StepStatus.ACTIVE) {
                R.dimen.ncc_active_step_size
            } else {
                R.dimen.ncc_inactive_step_size
            }

            // Only clickable steps get an accessibility description; others have it cleared to
            // null.
            textView.contentDescription = if(clickable) getStepContentDescription() else null
            textView.width = resources.getDimensionPixelSize(dimension)
            textView.height = resources.getDimensionPixelSize(dimension)
        }

    init {
        gravity = Gravity.CENTER
        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // Must exist before the stepStatus assignment at the end of init, because the setter
        // writes to it.
        textView = AppCompatTextView(context, null).also {
            it.gravity = Gravity.CENTER

            it.setTextAppearance(R.style.NccText_Medium)

            val color = TypedValue()
            // The text colour always comes from the done item colour attribute, whatever the
            // status.
            it.context.theme.resolveAttribute(R.attr.ncc_stepIndicatorDoneItemColor, color, true)

            it.setTextColor(it.context.getColor(color.resourceId))
        }

        addView(textView)

        // Goes through the setter, which the property initializer bypassed.
        this.stepStatus = stepStatus
    }

    /**
     * Formats ncc_step with the number as a string; step 3 passes "3".
     */
    fun getStepContentDescription(): String = resources.getString(R.string.ncc_step, stepNumber.toString())
}
