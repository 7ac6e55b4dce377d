package app.util

import android.os.Parcelable
import android.util.SparseArray
import android.view.ViewGroup
import androidx.core.view.children

/**
 * Helpers that layouts and stream operators share: saving a layout's children's view state into
 * the layout's own saved state, and argument checks.
 */
object EventDispatcher {

    /**
     * Saves the whole view hierarchy under [group]'s children into one array keyed by view id, so
     * the layout can carry it inside its own saved state.
     */
    @JvmStatic
    fun saveViewStates(group: ViewGroup): SparseArray<Parcelable?> {
        val states = SparseArray<Parcelable?>()
        @Suppress("UNCHECKED_CAST")
        group.children.forEach { it.saveHierarchyState(states as SparseArray<Parcelable>) }
        return states
    }

    /** Gives [group]'s children back the states that [saveViewStates] stored. */
    @JvmStatic
    fun restoreViewStates(group: ViewGroup, states: SparseArray<Parcelable?>) {
        @Suppress("UNCHECKED_CAST")
        group.children.forEach { it.restoreHierarchyState(states as SparseArray<Parcelable>) }
    }

    /**
     * Returns [value] when it is positive.
     * @throws IllegalArgumentException naming [name] otherwise.
     */
    @JvmStatic
    fun verifyPositive(value: Int, name: String): Int {
        require(value > 0) { "$name > 0 required but it was $value" }
        return value
    }
}
