/*
 * Sorts PhoneNumber items newest first by swapping the arguments to compareValues. Because null
 * counts as smallest, a null getUpdatedAt sorts last.
 */
package app.sorting.rank;

import customer.PhoneNumber;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class RankDescendingComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T t, T t2) {
        return ComparisonsKt.compareValues(((PhoneNumber) t2).getUpdatedAt(), ((PhoneNumber) t).getUpdatedAt());
    }
}
