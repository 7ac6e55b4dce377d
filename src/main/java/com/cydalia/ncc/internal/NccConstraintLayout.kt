/*
 * A ConstraintLayout whose saved state is a SparseArraySavedState holding both the superclass
 * state and the view states returned by EventDispatcher.saveViewStates. On restore, it gives the
 * superclass its own state first and then passes any stored view states to EventDispatcher. The
 * dispatch overrides freeze and thaw only this layout, so its children are not written to or read
 * from the id-keyed container.
 */
package com.cydalia.ncc.internal

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.widget.SparseArraySavedState
import app.util.EventDispatcher

open class NccConstraintLayout : ConstraintLayout {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int
    ) : super(context, attrs, defStyle)

    override final fun onSaveInstanceState(): Parcelable = SparseArraySavedState(super.onSaveInstanceState()).also {
        it.viewStates = EventDispatcher.saveViewStates(this)
    }

    override final fun onRestoreInstanceState(state: Parcelable) {
        when (state) {
            is SparseArraySavedState -> {
                // The superclass receives its own unwrapped state, not the wrapper.
                super.onRestoreInstanceState(state.superState)
                // A null viewStates skips the EventDispatcher step.
                state.viewStates?.let { EventDispatcher.restoreViewStates(this, it) }
            }
            else -> super.onRestoreInstanceState(state)
        }
    }

    override final fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        // Saves this view's own state only, without descending into children.
        dispatchFreezeSelfOnly(container)
    }

    override final fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        dispatchThawSelfOnly(container)
    }
}
