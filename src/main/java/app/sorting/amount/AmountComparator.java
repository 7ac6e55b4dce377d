/*
 * Sorts PfmCategoryViewData items in ascending order of getAmount using compareValues, which puts
 * a null amount before any non-null one. Elements of any other type throw ClassCastException.
 */
package app.sorting.amount;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

import pfm.data.PfmCategoryViewData;

public final class AmountComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T t, T t2) {
        return ComparisonsKt.compareValues(((PfmCategoryViewData) t).getAmount(), ((PfmCategoryViewData) t2).getAmount());
    }
}
