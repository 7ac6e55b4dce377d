package bindingviews

import android.view.View
import androidx.annotation.IdRes
import androidx.viewbinding.ViewBindings

/**
 * Finds views of an inflated layout for hand-written bindings.
 */
object ViewLookup {

    /** The direct or nested child of [rootView] with the id, or null if there is none. */
    @JvmStatic
    fun findChildViewById(rootView: View, @IdRes id: Int): View? =
        ViewBindings.findChildViewById<View>(rootView, id)
}
