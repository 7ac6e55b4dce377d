/*
 * Comparator whose kind picks the order: 0 sorts Transaction2 by date, newest first, and any other
 * value sorts Pairs by their LocalDate first element, oldest first.
 */
package app.welleza.ui;

import app.transactions4.Transaction2;

import java.time.LocalDate;
import java.util.Comparator;

import kotlin.Pair;
import kotlin.comparisons.ComparisonsKt;

public final class SortComparator implements Comparator {
    
    public final int kind;
    
    public SortComparator(int i) {
        this.kind = i;
    }
    
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                // The arguments are swapped to get descending order; compareValues ranks null
                // below non-null, so with the swap, transactions with a null date sort last.
                return ComparisonsKt.compareValues(((Transaction2) obj2).getDate(), ((Transaction2) obj).getDate());
            default:
                return ComparisonsKt.compareValues((LocalDate) ((Pair) obj).getFirst(), (LocalDate) ((Pair) obj2).getFirst());
        }
    }
}
