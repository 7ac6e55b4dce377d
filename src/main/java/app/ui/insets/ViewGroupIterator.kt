/*
 * Walks a ViewGroup's children by index, rereading childCount on each hasNext. remove deletes the
 * last returned child and steps the index back so the next child is not skipped.
 */
package app.ui.insets

import android.view.View
import android.view.ViewGroup

class ViewGroupIterator(
    val group: ViewGroup
) : Iterator<View>,
    MutableIterator<View> {
    var index: Int = 0

    override fun hasNext(): Boolean {
        return index < group.childCount
    }

    override fun next(): View {
        val view =  group.getChildAt(index++)
        return view ?: throw IndexOutOfBoundsException()
    }

    override fun remove() {
        group.removeViewAt(--index)
    }
}
