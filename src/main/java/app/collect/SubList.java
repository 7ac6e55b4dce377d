/*
 * Presents a window of another list without copying it: get adds start to the index and reads the
 * source on each call, so changes to the source show through.
 */
package app.collect;

import java.util.List;

import kotlin.collections.AbstractList;

import checks.Preconditions;

// Read-only view over the range [start, start + size) of a source list.
public final class SubList<E> extends AbstractList<E> {
    public final List source;
    public final int start;
    public final int size;

    public SubList(List range, int start, int end) {
        this.source = range;
        this.start = start;
        Preconditions.checkRange(start, end, range.size());
        this.size = end - start;
    }

    @Override
    public final E get(int index) {
        Preconditions.checkIndex(index, this.size);
        int i = this.start + index;
        return (E) this.source.get(i);
    }

    @Override
    public final int getSize() {
        return this.size;
    }

    @Override
    public final List subList(int startIndex, int endIndex) {
        Preconditions.checkRange(startIndex, endIndex, this.size);
        int i = this.start;
        // Offsets fold into this view's start, so a view with start 2 asked for subList(1, 3)
        // becomes a view over source positions 3 and 4, size 2.
        return new SubList<>(this.source, startIndex + i, i + endIndex);
    }
}
