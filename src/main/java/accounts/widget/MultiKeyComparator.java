/*
 * Comparator whose kind picks the key, always in ascending order through compareValues. Kind 0
 * uses span count, kind 1 uses currency code, kind 2 uses the category's tab position, and any
 * other kind uses the account sort key.
 */
package accounts.widget;

import app.currency.Currency2;
import app.insights.InsightsPresenter;
import app.payments.accounts.AccountSummary;
import app.tink.model.Category;
import app.util2.AppUtils;
import nb.features.home.view.HomeScreenEditView;

import java.util.Comparator;
import java.util.HashMap;

import kotlin.comparisons.ComparisonsKt;

public final class MultiKeyComparator implements Comparator {
    public final int kind;

    public MultiKeyComparator(int i) {
        this.kind = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object t, Object t2) {
        switch (this.kind) {
            case 0:
                return ComparisonsKt.compareValues(((HomeScreenEditView) t).getSpanCount(), ((HomeScreenEditView) t2).getSpanCount());
            case 1:
                return ComparisonsKt.compareValues(((Currency2) t).getCurrencyCode(), ((Currency2) t2).getCurrencyCode());
            case 2:
                Category category = (Category) t;
                // A subtype missing from TAB_POSITIONS falls back to the map's size. For example,
                // with five entries an unknown category gets 5, so it sorts after any tab whose
                // position is below 5 and ties with other unknown categories.
                HashMap<String, Integer> hashMap = InsightsPresenter.TAB_POSITIONS;
                Object orDefault = hashMap.get(AppUtils.getSubtype(category.getName()));
                if (orDefault == null) {
                    orDefault = Integer.valueOf(hashMap.size());
                }
                Comparable comparable = (Comparable) orDefault;
                Object orDefault2 = hashMap.get(AppUtils.getSubtype(((Category) t2).getName()));
                if (orDefault2 == null) {
                    orDefault2 = Integer.valueOf(hashMap.size());
                }
                return ComparisonsKt.compareValues(comparable, (Comparable) orDefault2);
            default:
                return ComparisonsKt.compareValues(((AccountSummary) t).getSortKey(), ((AccountSummary) t2).getSortKey());
        }
    }
}
