/*
 * Text input field that adds error and empty drawable states, pastes only plain text, and reserves
 * room for buttons overlaid at either end. Setting hasError, directly or through setError,
 * refreshes the drawable state; onCreateDrawableState then merges the custom states so background
 * selectors can react to them. The two space flags and rightSideItemsCount drive
 * updateCompoundDrawables, which installs spacer drawables as compound drawables to pad the text
 * away from the buttons. Set rightSideItemsCount before toggling a space flag, because changing
 * the count alone does not redraw the spacers.
 */
package com.cydalia.ncc

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import com.google.android.material.textfield.TextInputEditText

class NccTextInputEditText : TextInputEditText {

    // A NullPointerException during long click handling is treated as a handled click
    override fun performLongClick(x: Float, y: Float): Boolean  =
        try { super.performLongClick(x, y) } catch (npe : NullPointerException) {true}

    // A NullPointerException during long click handling is treated as a handled click
    override fun performLongClick(): Boolean = try { super.performLongClick() }  catch (npe : NullPointerException) {true}

    /**
     * Every paste request is redirected to paste-as-plain-text, so formatting spans from the
     * clipboard are dropped.
     */
    override fun onTextContextMenuItem(id: Int): Boolean =
        super.onTextContextMenuItem(if (id == android.R.id.paste) android.R.id.pasteAsPlainText else id)

    var hasError: Boolean = false
        set(value) {
            field = value
            refreshDrawableState()
        }

    var hasRightButtonSpace: Boolean = false
        set(value) {
            field = value
            updateCompoundDrawables()
        }

    var hasLeftButtonSpace: Boolean = false
        set(value) {
            field = value
            updateCompoundDrawables()
        }

    /**
     * Selects the end spacer: 1 uses the single-item spacer, 2 the double, and any value of 3 or
     * more the triple. The value is read only when a space flag changes.
     */
    var rightSideItemsCount: Int = 1

    companion object {
        private val ERROR_STATE_SET = intArrayOf(R.attr.ncc_state_error)
        private val EMPTY_STATE_SET = intArrayOf(R.attr.ncc_state_empty)
    }

    constructor(ctx: Context, attrs: AttributeSet?) : super(ctx, attrs)

    constructor(ctx: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(ctx, attrs, defStyleAttr)

    /**
     * Two extra slots are reserved, one for each custom state that mergeDrawableStates may write.
     * Error and empty exclude each other, so an empty field that is in error reports only the
     * error state.
     */
    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        val drawableState = super.onCreateDrawableState(extraSpace + 2)
        if (hasError) View.mergeDrawableStates(drawableState, ERROR_STATE_SET)
        text?.let {
            if (hasError.not() && it.isEmpty())
                View.mergeDrawableStates(drawableState, EMPTY_STATE_SET)
        }
        return drawableState
    }

    /**
     * hasError is updated before the superclass call, so the drawable state is refreshed before
     * the superclass shows or clears the message.
     */
    override fun setError(error: CharSequence?) {
        // A null or empty message clears hasError.
        hasError = !error.isNullOrEmpty()
        super.setError(error)
    }

    private fun updateCompoundDrawables() {
        // Create drawables for the start and end padding that place the text's spacing
        // correct regardless if an additional image at the end or at the start is used
        if (hasLeftButtonSpace || hasRightButtonSpace) {
            // This single-item spacer serves as the start drawable, and it is also the end
            // drawable when there is at most one right-side item.
            val startDrawable = context.getDrawable(R.drawable.ncc_input_field_spacer_single_item)
            var endDrawable: Drawable? = null

            // mutate gives these drawables their own state, so tinting them does not affect other
            // users of the same resource. It is skipped in the layout editor.
            if (!isInEditMode) {
                startDrawable?.mutate()
            }
            // Example: a count of 2 with right space uses the double spacer at the end. A count of
            // 1, or no right space, falls to the else branch.
            if (hasRightButtonSpace && rightSideItemsCount > 1) {
                endDrawable = when(rightSideItemsCount) {
                    2 -> {
                        context.getDrawable(R.drawable.ncc_input_field_spacer_double_item)
                    }
                    else -> {
                        context.getDrawable(R.drawable.ncc_input_field_spacer_triple_item)
                    }
                }
                if (!isInEditMode) {
                    endDrawable?.mutate()
                }

                startDrawable?.setTint(context.getColor(android.R.color.transparent))

                setCompoundDrawablesWithIntrinsicBounds(
                        if (hasLeftButtonSpace) startDrawable else null,
                        null,
                        if (hasRightButtonSpace) endDrawable else null,
                        null)
            } else {
                startDrawable?.setTint(context.getColor(android.R.color.transparent))

                // In this branch one spacer object may be set on both sides.
                setCompoundDrawablesWithIntrinsicBounds(
                        if (hasLeftButtonSpace) startDrawable else null,
                        null,
                        if (hasRightButtonSpace) startDrawable else null,
                        null)
            }
        } else {
            // With neither flag set, all compound drawables are removed, including any that were
            // set elsewhere.
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }
    }
}
