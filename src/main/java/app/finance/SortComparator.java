/*
 * Orders objects in one of two ways chosen by the int given at construction. Kind 0 sorts
 * TinkTransaction items newest date first. Any other kind sorts Map.Entry items by ascending key.
 */
package app.finance;

import java.util.Comparator;
import java.util.Map;

import app.tink.model.TinkTransaction;
import kotlin.comparisons.ComparisonsKt;

public final class SortComparator implements Comparator {
    // Selects which comparison this instance performs
    public final int kind;

    public SortComparator(int i) {
        this.kind = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        int compareValues;
        // compareValues ranks null below any value, so the swapped arguments in kind 0 place
        // transactions without a date after all dated ones.
        switch (this.kind) {
            case 0:
                // Descending by transaction date
                compareValues = ComparisonsKt.compareValues(((TinkTransaction) obj2).getTransactionDate(), ((TinkTransaction) obj).getTransactionDate());
                return compareValues;
            default:
                // Keys must be Comparable or the cast throws ClassCastException; null keys sort
                // first.
                return ComparisonsKt.compareValues((Comparable) ((Map.Entry) obj).getKey(), (Comparable) ((Map.Entry) obj2).getKey());
        }
    }
}
