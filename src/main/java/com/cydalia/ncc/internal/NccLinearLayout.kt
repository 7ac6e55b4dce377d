/*
 * Saves a LinearLayout as one SparseArraySavedState that packs the superclass state together with
 * the view states from EventDispatcher, and splits them apart again on restore. The dispatch
 * overrides keep the children out of the id-keyed container, so only this layout takes part in it.
 */
package com.cydalia.ncc.internal

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.widget.LinearLayout
import app.ui.widget.SparseArraySavedState
import app.util.EventDispatcher

open class NccLinearLayout : LinearLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Always returns a wrapper, even though the declared type allows null.
     */
    override final fun onSaveInstanceState(): Parcelable? = SparseArraySavedState(super.onSaveInstanceState()).also {
        it.viewStates = EventDispatcher.saveViewStates(this)
    }

    override final fun onRestoreInstanceState(state: Parcelable) {
        when (state) {
            is SparseArraySavedState -> {
                // The superclass gets back exactly the state it produced.
                super.onRestoreInstanceState(state.superState)
                // Stored view states are handed back only when present.
                state.viewStates?.let { EventDispatcher.restoreViewStates(this, it) }
            }
            else -> super.onRestoreInstanceState(state)
        }
    }

    override final fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        dispatchFreezeSelfOnly(container)
    }

    override final fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        // Restores this view's own entry only; the children are not thawed from the container.
        dispatchThawSelfOnly(container)
    }
}
