/*
 * Gives a RelativeLayout a saved state of type SparseArraySavedState that carries the superclass
 * state plus the view states EventDispatcher collects from this layout. Restore reverses it, and
 * any other Parcelable goes straight to the superclass. The dispatch overrides confine
 * container-based saving to this layout, so children are left out of it.
 */
package com.cydalia.ncc.internal

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.widget.RelativeLayout
import app.ui.widget.SparseArraySavedState
import app.util.EventDispatcher

open class NccRelativeLayout : RelativeLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int
    ) : super(context, attrs, defStyle)

    /**
     * Always yields a wrapper, whatever the superclass returned inside it.
     */
    override final fun onSaveInstanceState(): Parcelable? = SparseArraySavedState(super.onSaveInstanceState()).also {
        it.viewStates = EventDispatcher.saveViewStates(this)
    }

    override final fun onRestoreInstanceState(state: Parcelable) {
        when (state) {
            is SparseArraySavedState -> {
                // Unwrap first, so RelativeLayout sees its own state type.
                super.onRestoreInstanceState(state.superState)
                // Null view states mean there is nothing for EventDispatcher to restore.
                state.viewStates?.let { EventDispatcher.restoreViewStates(this, it) }
            }
            else -> super.onRestoreInstanceState(state)
        }
    }

    /**
     * Only this layout is frozen and thawed through the container; children are skipped.
     */
    override final fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) = dispatchFreezeSelfOnly(container)
    override final fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) = dispatchThawSelfOnly(container)
}
