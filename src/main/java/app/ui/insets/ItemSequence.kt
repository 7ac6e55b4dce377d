package app.ui.insets

import android.view.View
import android.view.ViewGroup

/** The direct children of [group], first to last, read while iterating. */
class ItemSequence(private val group: ViewGroup) : Sequence<View> {

    override fun iterator(): Iterator<View> = ViewGroupIterator(group)
}
