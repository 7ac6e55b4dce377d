/*
 * Extends the Material text input layout so that an error message also switches on a custom
 * `ncc_state_error` drawable state, which state-based drawables and colors can react to. Calling
 * setError with text sets hasError, which enables error display and refreshes the drawable state.
 * onCreateDrawableState then merges in the error state. The baseline follows the inner edit text.
 * At construction the hint text appearance is opened to read its font resource into
 * hintTextFontId.
 */
package com.cydalia.ncc

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.material.textfield.TextInputLayout

class NccErrorStateTextInputLayout : TextInputLayout {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyStyleAttributes(attrs)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        applyStyleAttributes(attrs)
    }

    override fun getBaseline(): Int {
        val childView: View? = editText
        return if (childView != null) {
            // The baseline is the measured height minus the gap from the child's baseline to the
            // child's bottom. For example, a height of 120, a child of 80 and a child baseline of
            // 50 give 120 − 30 = 90.
            this.getMeasuredHeight() - (childView.measuredHeight - childView.baseline)
        } else {
            this.getMeasuredHeight()
        }
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot is requested so that mergeDrawableStates has room to append the error
        // state.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (hasError) {
            mergeDrawableStates(drawableState, stateErrorAttrs)
        }
        return drawableState
    }

    var hintTextFontId: Int = -1
        private set

    /**
     * Setting this is the only way the error state changes: it enables the error display and
     * forces onCreateDrawableState to run again.
     */
    var hasError = false
        set(value) {
            field = value
            isErrorEnabled = value
            refreshDrawableState()
        }

    override fun setError(error: CharSequence?) {
        // A null or empty message clears hasError and so also disables the error display.
        hasError = !error.isNullOrEmpty()
        super.setError(error)
    }

    private fun applyStyleAttributes(attrs: AttributeSet?) {
        val typedArray = context.theme.obtainStyledAttributes(attrs, hintTextAppearanceAttrs, 0, 0)
        try {
            val styleAttr = typedArray.getResourceId(0, -1)
            val styledAttributes = context.theme.obtainStyledAttributes(styleAttr, fontFamilyAttrs)
            try {
                // Stays -1 when the hint appearance defines no fontFamily.
                hintTextFontId = styledAttributes.getResourceId(0, -1)
            } finally {
                styledAttributes.recycle()
            }
        } finally {
            typedArray.recycle()
        }
    }

    companion object {
        val stateErrorAttrs = intArrayOf(R.attr.ncc_state_error)
        val hintTextAppearanceAttrs = intArrayOf(com.google.android.material.R.attr.hintTextAppearance)
        val fontFamilyAttrs = intArrayOf(com.google.android.material.R.attr.fontFamily)
    }
}
