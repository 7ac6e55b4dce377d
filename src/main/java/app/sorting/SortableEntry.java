package app.sorting;

/**
 * An entry ordered by its rank, lowest first (MultiSortComparator's default kind).
 */
public class SortableEntry {
    public final int rank;

    public SortableEntry(int rank) {
        this.rank = rank;
    }
}
