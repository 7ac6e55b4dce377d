/*
 * Yields every view in pre-order. After a view is returned, a non-empty child iterator from
 * transform becomes current and the parent iterator is pushed onto pending. When current is
 * exhausted, finished parents are popped back.
 */
package app.ui.insets

import android.view.View

// Depth-first walk over nested iterators without recursion.
@Suppress("UNCHECKED_CAST")
class ViewTreeIterator<T>(
    iterator: ViewGroupIterator,
    val transform: ChildrenIteratorFactory
) : Iterator<T> {
    val pending = ArrayList<Iterator<T>>()
    var current: Iterator<T> = iterator as Iterator<T>
    override fun hasNext(): Boolean {
        return current.hasNext()
    }

    override fun next(): T {
        val next = current.next()

        val nextIt = transform(next as View) as Iterator<T>?
        if (nextIt != null && nextIt.hasNext()) {
            pending.add(current)
            current = nextIt
            return next
        }

        // Popping until a non-exhausted iterator is found lets hasNext simply ask current; once
        // pending is empty, current is the exhausted root.
        while (!current.hasNext() && pending.isNotEmpty()) {
            current = pending.last()
            pending.removeAt(pending.lastIndex)
        }

        return next
    }
}
