package com.cydalia.ncc

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * Step indicator of a flow: a row of numbered step markers ([StepItemView]) joined by connectors
 * ([StepConnector]), with the active step's title below. Steps before the active one are done;
 * with click listeners set, done and active steps can be tapped to go back to them.
 */
class NccStepIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /** The state of one step; [drawableRes] is its marker's background. */
    enum class StepStatus(@DrawableRes val drawableRes: Int) {
        NOT_STARTED(R.drawable.ncc_step_not_started),
        ACTIVE(R.drawable.ncc_step_active),
        DONE(R.drawable.ncc_step_done)
    }

    private val stepRow = LinearLayout(context)
    private val labelView = TextView(context)
    private val steps = mutableListOf<StepItemView>()
    private val connectors = mutableListOf<StepConnector>()
    private var labels: List<String> = emptyList()
    private var clickListeners: List<View.OnClickListener?> = emptyList()

    /** Index of the active step, from 0. */
    var activeStep: Int = 0
        @JvmName("assignActiveStep") set(value) {
            field = value.coerceIn(0, (steps.size - 1).coerceAtLeast(0))
            updateSteps()
        }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        val margin = resources.getDimensionPixelSize(R.dimen.ncc_margin_x_small)
        setPadding(margin * 2, margin, margin * 2, margin)
        stepRow.orientation = HORIZONTAL
        stepRow.gravity = Gravity.CENTER_VERTICAL
        addView(stepRow, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        labelView.gravity = Gravity.CENTER
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, LABEL_TEXT_SIZE)
        addView(labelView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            topMargin = margin
        })
    }

    /** One step per string resource, in order; the first step becomes active. */
    fun setStepLabels(@StringRes vararg labelRes: Int) {
        setLabels(labelRes.map { context.getString(it) })
    }

    @JvmName("setStepLabelArray")
    fun setStepLabels(@StringRes labelRes: IntArray) {
        setLabels(labelRes.map { context.getString(it) })
    }

    /** Listeners of the steps, in step order; a step with a listener can be tapped once reached. */
    fun setOnClickListeners(vararg listeners: View.OnClickListener?) {
        clickListeners = listeners.toList()
        if (labels.isNotEmpty()) {
            val current = activeStep
            setLabels(labels)
            activeStep = current
        }
    }

    fun setActiveStep(step: Int) {
        activeStep = step
    }

    private fun setLabels(texts: List<String>) {
        labels = texts
        stepRow.removeAllViews()
        steps.clear()
        connectors.clear()
        val connectorHeight = resources.getDimensionPixelSize(R.dimen.ncc_margin_x_small) / 2
        texts.forEachIndexed { index, text ->
            if (index > 0) {
                val connector = StepConnector(context, false)
                stepRow.addView(connector, LayoutParams(0, connectorHeight.coerceAtLeast(1), 1f))
                connectors.add(connector)
            }
            val listener = clickListeners.getOrNull(index)
            val step = StepItemView(context, index + 1, listener != null, StepStatus.NOT_STARTED)
            step.label = text
            listener?.let { step.setOnClickListener(it) }
            stepRow.addView(step)
            steps.add(step)
        }
        activeStep = 0
    }

    private fun updateSteps() {
        steps.forEachIndexed { index, step ->
            step.stepStatus = when {
                index < activeStep -> StepStatus.DONE
                index == activeStep -> StepStatus.ACTIVE
                else -> StepStatus.NOT_STARTED
            }
        }
        // Connector i joins step i and step i + 1; it is done once step i + 1 is reached.
        connectors.forEachIndexed { index, connector -> connector.isDone = index < activeStep }
        labelView.text = labels.getOrNull(activeStep)
        steps.getOrNull(activeStep)?.let {
            contentDescription = "${it.getStepContentDescription()}, ${it.label}"
        }
    }

    private companion object {
        const val LABEL_TEXT_SIZE = 14f
    }
}
