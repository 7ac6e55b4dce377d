/*
 * Lets a TabLayout save one SparseArraySavedState that combines the superclass state with the view
 * states from EventDispatcher, and restore both from it. Freezing and thawing through the shared
 * container cover this layout alone, so its tab children are not saved or restored by their ids.
 */
package com.cydalia.ncc.internal

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import com.google.android.material.tabs.TabLayout
import app.ui.widget.SparseArraySavedState
import app.util.EventDispatcher

open class NccTabLayout : TabLayout {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override final fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        val savedState = SparseArraySavedState(superState)
        // Collected after the superclass state is wrapped, so both are kept together.
        savedState.viewStates = EventDispatcher.saveViewStates(this)
        return savedState
    }

    override final fun onRestoreInstanceState(state: Parcelable) {
        if (state is SparseArraySavedState) {
            val ss = state
            // TabLayout receives its own unwrapped state.
            super.onRestoreInstanceState(ss.superState)
            ss.viewStates?.let { EventDispatcher.restoreViewStates(this, it) }
        } else {
            // Any state not produced by this class goes straight to the superclass.
            super.onRestoreInstanceState(state)
        }
    }

    /**
     * dispatchFreezeSelfOnly keeps the children out of the container.
     */
    override final fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) = dispatchFreezeSelfOnly(container)
    override final fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) = dispatchThawSelfOnly(container)
}
