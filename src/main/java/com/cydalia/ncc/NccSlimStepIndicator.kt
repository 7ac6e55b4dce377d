package com.cydalia.ncc

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * Slim progress indicator for a flow of steps: the active step's title and "step x of n", the
 * next step's title, and one thin segment per step ([NccSlimStepView]) that slides to its new
 * state when the active step changes.
 */
class NccSlimStepIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /** The state of one segment; [drawableRes] is the segment's background. */
    enum class StepStatus(@DrawableRes val drawableRes: Int) {
        NOT_STARTED(R.drawable.ncc_slim_step_not_started),
        ACTIVE(R.drawable.ncc_slim_step_active),
        DONE(R.drawable.ncc_slim_step_done)
    }

    private val titleView = TextView(context)
    private val stepCountView = TextView(context)
    private val nextStepView = TextView(context)
    private val segmentRow = LinearLayout(context)
    private val separator = View(context)
    private val segments = mutableListOf<NccSlimStepView>()
    private var labels: List<String> = emptyList()
    private var nextStepVisible = true

    /** Index of the active step, from 0; steps before it are done. */
    var activeStep: Int = 0
        @JvmName("assignActiveStep") set(value) {
            field = value.coerceIn(0, (segments.size - 1).coerceAtLeast(0))
            updateSteps()
        }

    init {
        orientation = VERTICAL
        val padding = resources.getDimensionPixelSize(R.dimen.ncc_margin_x_small)
        setPadding(padding * 2, padding, padding * 2, padding)
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TITLE_TEXT_SIZE)
        stepCountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, SMALL_TEXT_SIZE)
        nextStepView.setTextSize(TypedValue.COMPLEX_UNIT_SP, SMALL_TEXT_SIZE)
        addView(stepCountView, wrap())
        addView(titleView, wrap())
        segmentRow.orientation = HORIZONTAL
        addView(segmentRow, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            topMargin = padding
            bottomMargin = padding
        })
        addView(nextStepView, wrap())
        separator.background = context.obtainStyledAttributes(intArrayOf(android.R.attr.listDivider)).let {
            val divider = it.getDrawable(0)
            it.recycle()
            divider
        }
        addView(separator, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SEPARATOR_HEIGHT).apply {
            topMargin = padding
        })
    }

    private fun wrap() = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    /** One step per string resource, in order; the first step becomes active. */
    fun setStepLabels(@StringRes vararg labelRes: Int) {
        setLabels(labelRes.map { context.getString(it) })
    }

    @JvmName("setStepLabelArray")
    fun setStepLabels(@StringRes labelRes: IntArray) {
        setLabels(labelRes.map { context.getString(it) })
    }

    private fun setLabels(texts: List<String>) {
        labels = texts
        segmentRow.removeAllViews()
        segments.clear()
        texts.forEachIndexed { index, text ->
            val segment = NccSlimStepView(context, index + 1, texts.size, this, StepStatus.NOT_STARTED)
            segment.label = text
            // The segment must be in the row before its status is set: the status setter reads
            // its LinearLayout.LayoutParams.
            segmentRow.addView(segment, LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            segments.add(segment)
        }
        activeStep = 0
    }

    fun setActiveStep(step: Int) {
        activeStep = step
    }

    fun setNextStepVisible(visible: Boolean) {
        nextStepVisible = visible
        updateSteps()
    }

    fun setSeparatorVisible(visible: Boolean) {
        separator.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun updateSteps() {
        segments.forEachIndexed { index, segment ->
            segment.stepStatus = when {
                index < activeStep -> StepStatus.DONE
                index == activeStep -> StepStatus.ACTIVE
                else -> StepStatus.NOT_STARTED
            }
        }
        val active = segments.getOrNull(activeStep)
        titleView.text = labels.getOrNull(activeStep)
        stepCountView.text = active?.stepContentDescription
        val next = labels.getOrNull(activeStep + 1)
        nextStepView.text = next?.let { resources.getString(R.string.ncc_next_step, it) }
        nextStepView.visibility = if (nextStepVisible && next != null) View.VISIBLE else View.GONE
    }

    /** Called by a segment when its slide has ended: the new active step is announced. */
    fun onStepAnimationFinished() {
        val active = segments.getOrNull(activeStep) ?: return
        contentDescription = "${active.stepContentDescription}, ${active.label}"
        announceForAccessibility(contentDescription)
    }

    private companion object {
        const val TITLE_TEXT_SIZE = 16f
        const val SMALL_TEXT_SIZE = 14f
        const val SEPARATOR_HEIGHT = 1
    }
}
