/*
 * Comparator chosen by kind. Kind 0 sorts ProductItem by order, kind 1 sorts CustomerEmailV3 by
 * updatedAt, and any other kind sorts SortableEntry by rank.
 */
package accounts.widget;

import app.sorting.SortableEntry;
import app.transactionlist.ProductItem;
import customer.CustomerEmailV3;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class MultiSortComparator implements Comparator {
    public final int kind;

    public MultiSortComparator(int i) {
        this.kind = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object t, Object t2) {
        switch (this.kind) {
            case 0:
                return ComparisonsKt.compareValues(((ProductItem) t).getOrder(), ((ProductItem) t2).getOrder());
            case 1:
                // The operands are reversed, so the newest updatedAt comes first.
                return ComparisonsKt.compareValues(((CustomerEmailV3) t2).getUpdatedAt(), ((CustomerEmailV3) t).getUpdatedAt());
            default:
                return ComparisonsKt.compareValues(((SortableEntry) t).rank, ((SortableEntry) t2).rank);
        }
    }
}
