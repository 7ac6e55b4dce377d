/*
 * Orders objects of one of three types by one field each, with the type and field fixed by kind at
 * construction: Transaction by sort key, ProductOrder by order and FinancialSummary by value. A
 * wrong argument type fails in the cast.
 */
package app.budget.detail;

import app.budget.model.Transaction;

import app.personalization.ProductOrder;

import java.util.Comparator;

import pfm.data.FinancialSummary;

import kotlin.comparisons.ComparisonsKt;

// The kind picks the ordering: 0 and the default sort descending, 1 ascending.
public final class ValueComparator implements Comparator {
    public final int kind;

    public ValueComparator(int i) {
        kind = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object o, Object o1) {
        switch (kind) {
            case 0:
                // The arguments are swapped here, so larger sort keys come first. Kotlin's
                // compareValues treats null as smaller than any non-null value.
                return ComparisonsKt.compareValues(((Transaction) o1).getSortKey(), ((Transaction) o).getSortKey());
            case 1:
                return ComparisonsKt.compareValues(((ProductOrder) o).getOrder(), ((ProductOrder) o1).getOrder());
            default:
                return ComparisonsKt.compareValues(((FinancialSummary) o1).getValue(), ((FinancialSummary) o).getValue());
        }
    }
}
