/*
 * Function object giving a ViewGroupIterator for groups and null for any other view.
 */
package app.ui.insets

import android.view.View
import android.view.ViewGroup

object ChildrenIteratorFactory : (View) -> Iterator<View>? {
    override fun invoke(view: View): Iterator<View>? {
        return if (view is ViewGroup) ViewGroupIterator(view) else null
    }
}
