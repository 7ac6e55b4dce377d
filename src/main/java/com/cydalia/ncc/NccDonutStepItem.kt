/*
 * Shows step number out of numberOfSteps both as short text and as a donut progress bar filled to
 * the matching percentage. The constructor inflates the layout, binds the text and bar, and posts
 * a first refresh to the bar's queue. Assigning number stores it and calls refresh, which rereads
 * number and numberOfSteps, so numberOfSteps should be set before number or followed by refresh.
 */
package com.cydalia.ncc

import com.cydalia.ncc.R as NccResources
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import carousel.binding.DonutStepItemBinding
import com.cydalia.ncc.internal.NccLinearLayout
import androidx.viewbinding.ViewBindings
/**
 * [NccDonutStepItem] shows the current step number out of the number of steps
 * together with a donut shaped progress bar.
 */
@Suppress("MemberVisibilityCanBePrivate", "unused")
class NccDonutStepItem : NccLinearLayout {
    /**
     * No custom setter, so changing it alone leaves the text and bar stale until refresh runs.
     */
    var numberOfSteps: Int = 0
    var stepStatus: NccDonutStepIndicator.StepStatus = NccDonutStepIndicator.StepStatus.NOT_STARTED
    var number: Int = 0
        set(number) {
            field = number
            // Runs on every assignment, even with an unchanged value.
            refresh()
        }
    private val binding: DonutStepItemBinding

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Create view and connect it to the component
        val view: View = LayoutInflater.from(context)
            .inflate(NccResources.layout.ncc_donut_step_item, this, false)
        // Inflated without attaching so the returned root is the layout's own root, which the
        // binding below casts to ConstraintLayout.
        addView(view)

        // Bind all views
        val currentStepItem: TextView =
            ViewBindings.findChildViewById(view, NccResources.id.current_step_item)
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                        view.resources.getResourceName(NccResources.id.current_step_item)
                )
        val stepItemProgressBar: ProgressBar =
            ViewBindings.findChildViewById(view, NccResources.id.step_item_progress_bar)
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                        view.resources.getResourceName(NccResources.id.step_item_progress_bar)
                )
        binding = DonutStepItemBinding(
            view as ConstraintLayout,
            currentStepItem,
            stepItemProgressBar
        )

        // Load colors initially from theme
        var typedValue: TypedValue = TypedValue()

        context.theme.resolveAttribute(
            NccResources.attr.ncc_donutStepIndicatorDoneItemColor,
            typedValue,
            true
        )
        // Delay value set to trigger animation start properly.
        binding.stepItemProgressBar.post { refresh() }
    }

    fun refresh() {
        // Animates the bar toward the freshly derived percentage.
        binding.stepItemProgressBar.setProgress(progress, true)
        binding.currentStepItem.text = resources.getString(
            NccResources.string.ncc_number_short,
            number.toString(), numberOfSteps.toString()
        )
    }

    /**
     * Rounds up: with 3 steps and number 1, 100.0 / 3 * 1 = 33.33, giving 34; with numberOfSteps 0
     * the result is Infinity or NaN, which toInt turns into Int.MAX_VALUE or 0.
     */
    private val progress: Int
        get() = Math.ceil((100.0 / numberOfSteps * number.toDouble())).toInt()

    /**
     * Longer spoken form of the same two numbers shown in the text view.
     */
    val stepContentDescription: String
        get() = resources.getString(
            NccResources.string.ncc_step_of_step,
            number.toString(),
            numberOfSteps.toString()
        )

    /**
     * Default value for element which not yet have any content.
     */
    companion object {
        val DEFAULT_VALUE: Int = 0
    }
}
