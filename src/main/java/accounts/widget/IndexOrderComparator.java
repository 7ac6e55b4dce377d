/*
 * Orders items by the position of their product nickname in the given set's iteration order. It
 * compares the two positions with compareValues.
 */
package accounts.widget;

import app.payments.accounts.Product;
import app.transactionlist.ProductItem;

import java.util.Comparator;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;

public final class IndexOrderComparator<T> implements Comparator {
    public final Set<String> order;

    public IndexOrderComparator(Set<String> set) {
        this.order = set;
    }

    @Override // java.util.Comparator
    public final int compare(Object t, Object t2) {
        Product product;
        Product product2;
        Set<String> set = this.order;
        String str = null;
        String str2 = null;
        Integer valueOf = null;
        // Anything that is not a ProductItem is handled like a missing product, so its nickname
        // stays null.
        if (!(t instanceof ProductItem)) {
            t = null;
        }
        ProductItem productItem = (ProductItem) t;
        if (productItem != null && (product2 = productItem.getProduct()) != null) {
            str = product2.getNickname();
        }
        // indexOf gives -1 for a nickname not in the set, and for a null nickname unless the set
        // holds null, so those items sort before every listed one. With a null set both positions
        // stay null and compare as equal.
        Integer valueOf2 = set == null ? null : Integer.valueOf(CollectionsKt.indexOf(set, str));
        if (!(t2 instanceof ProductItem)) {
            t2 = null;
        }
        ProductItem productItem2 = (ProductItem) t2;
        if (productItem2 != null && (product = productItem2.getProduct()) != null) {
            str2 = product.getNickname();
        }
        if (set != null) {
            valueOf = Integer.valueOf(CollectionsKt.indexOf(set, str2));
        }
        return ComparisonsKt.compareValues(valueOf2, valueOf);
    }
}
