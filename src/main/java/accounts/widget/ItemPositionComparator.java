/*
 * Orders items by the widget position that the presenter derives from each product's settings
 * through toWidgetPosition, and compares the two results with compareValues.
 */
package accounts.widget;

import app.payments.accounts.Product;
import app.payments.accounts.ProductSubCategory;
import app.transactionlist.ProductItem;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class ItemPositionComparator<T> implements Comparator {
    public final WidgetGroupPresenter presenter;

    public ItemPositionComparator(WidgetGroupPresenter presenter) {
        this.presenter = presenter;
    }

    @Override // java.util.Comparator
    public final int compare(Object t, Object t2) {
        Product product;
        ProductSubCategory productSubCategory = null;
        if (!(t instanceof ProductItem)) {
            t = null;
        }
        // A non-ProductItem, a null product and null settings each pass null to toWidgetPosition;
        // what comes back for null depends on the presenter.
        Integer widgetPosition = this.presenter.toWidgetPosition((t == null || (product = ((ProductItem) t).getProduct()) == null) ? null : product.getSettings());
        if (!(t2 instanceof ProductItem)) {
            t2 = null;
        }
        if (t2 != null) {
            Product product2 = ((ProductItem) t2).getProduct();
            if (product2 != null) {
                productSubCategory = product2.getSettings();
            }
        }
        // compareValues places a null position before any non-null one.
        return ComparisonsKt.compareValues(widgetPosition, this.presenter.toWidgetPosition(productSubCategory));
    }
}
