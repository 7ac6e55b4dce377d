/*
 * Wraps a FrameLayout's saved state in a SparseArraySavedState that also holds view states taken
 * from EventDispatcher, and undoes this on restore. Saving and restoring dispatch stop at this
 * layout itself, so child views neither write to nor read from the shared container by their ids.
 */
package com.cydalia.ncc.internal

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.widget.FrameLayout
import app.ui.widget.SparseArraySavedState
import app.util.EventDispatcher

open class NccFrameLayout : FrameLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int
    ) : super(context, attrs, defStyle)

    override final fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        val savedState = SparseArraySavedState(superState)
        // Filled after the wrapper is built around the superclass state, so both travel in one
        // Parcelable.
        savedState.viewStates = EventDispatcher.saveViewStates(this)
        return savedState
    }

    override final fun onRestoreInstanceState(state: Parcelable) {
        if (state is SparseArraySavedState) {
            val ss = state
            // Unwrapped before the call, because FrameLayout expects the state it produced.
            super.onRestoreInstanceState(ss.superState)
            ss.viewStates?.let { EventDispatcher.restoreViewStates(this, it) }
        } else {
            // Covers states that this class did not save.
            super.onRestoreInstanceState(state)
        }
    }

    /**
     * dispatchFreezeSelfOnly stores this view's state only and skips the children.
     */
    override final fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) = dispatchFreezeSelfOnly(container)
    override final fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) = dispatchThawSelfOnly(container)
}
