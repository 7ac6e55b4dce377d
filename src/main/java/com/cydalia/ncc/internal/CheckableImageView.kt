/*
 * Adds a checked flag to an image view and exposes it as the platform state_checked drawable
 * state, so state-list drawables switch with it. setChecked and toggle refresh the drawable state
 * only when the flag really changes. Click listeners reach the superclass wrapped in Address.
 */
package com.cydalia.ncc.internal

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatImageView
import app.ui.widget.Address

class CheckableImageView constructor(
    context: Context,
    attrs: AttributeSet?
) : AppCompatImageView(context, attrs), Checkable {

    private var checked = false

    override fun isChecked(): Boolean = checked

    override final fun setChecked(checked: Boolean) {
        // Skipping equal values avoids a needless drawable-state refresh.
        if (this.checked != checked) {
            this.checked = checked
            refreshDrawableState()
        }
    }

    override final fun toggle() {
        val newCheckedState = !checked
        setChecked(newCheckedState)
    }

    override final fun setOnClickListener(l: View.OnClickListener?) = super.setOnClickListener(
        when (l) {
            null -> null
            else -> Address(0, this as View, l)
        }
    )
    override final fun onCreateDrawableState(extraSpace: Int): IntArray {
        // Reserves one extra slot so mergeDrawableStates has room for state_checked.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (checked) {
            View.mergeDrawableStates(drawableState, CHECKED_STATE_SET)
        }
        return drawableState
    }

    companion object {
        private val CHECKED_STATE_SET: IntArray = intArrayOf(android.R.attr.state_checked)
    }
}
