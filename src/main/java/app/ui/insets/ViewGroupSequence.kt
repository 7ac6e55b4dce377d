package app.ui.insets

import android.view.View
import android.view.ViewGroup

/**
 * Every descendant of [group] (not the group itself), parents before their children.
 */
class ViewGroupSequence(private val group: ViewGroup) : Sequence<View> {

    override fun iterator(): Iterator<View> =
        ViewTreeIterator(ViewGroupIterator(group), ChildrenIteratorFactory)
}
