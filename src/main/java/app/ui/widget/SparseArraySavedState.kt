/*
 * View saved state that carries a SparseArray of child Parcelable states besides the superclass
 * state. writeToParcel writes the super state and then the array, and CREATOR reads them back in
 * the same order, so the two must stay in step.
 */
package app.ui.widget

import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import android.view.View

internal class SparseArraySavedState : View.BaseSavedState {
    var viewStates: SparseArray<Parcelable?>? = null

    constructor(superState: Parcelable?) : super(superState) {}
    constructor(`in`: Parcel) : super(`in`) {}

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        // viewStates must be set before this call: casting null to the non-null SparseArray<Any>
        // throws.
        out.writeSparseArray(viewStates as SparseArray<Any>)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SparseArraySavedState?> =
            object : Parcelable.Creator<SparseArraySavedState?> {
                override fun createFromParcel(`in`: Parcel): SparseArraySavedState? {
                    return SparseArraySavedState(`in`).apply {
                        // Inside apply, javaClass is SparseArraySavedState, so the stored states
                        // are loaded with this class's class loader.
                        this.viewStates = `in`.readSparseArray(javaClass.classLoader)
                    }}

                override fun newArray(size: Int): Array<SparseArraySavedState?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
