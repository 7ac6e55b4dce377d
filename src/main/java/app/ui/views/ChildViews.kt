package app.ui.views

import android.view.View
import androidx.viewbinding.ViewBindings

/** Looks up the views of an inflated layout. */
object ChildViews {

    /** The direct or indirect child of [root] with the id [id], or null when there is none. */
    @JvmStatic
    fun findChildView(root: View, id: Int): View? = ViewBindings.findChildViewById<View>(root, id)
}
