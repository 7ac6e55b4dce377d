/*
 * Orders items in a way chosen by kind. Kind 0 sorts HomeScreenEditView items by span count,
 * ascending. Any other kind sorts BudgetSummary items by percentage.
 */
package accounts.widget;

import nb.features.home.view.HomeScreenEditView;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import app.budget.model.BudgetSummary;

public final class CountComparator implements Comparator {
    public final int kind;

    public CountComparator(int i) {
        this.kind = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object t, Object t2) {
        switch (this.kind) {
            case 0:
                return ComparisonsKt.compareValues(((HomeScreenEditView) t).getSpanCount(), ((HomeScreenEditView) t2).getSpanCount());
            default:
                // The operands are swapped (t2 before t), so percentages sort in descending order;
                // for example, 80 comes ahead of 20.
                return ComparisonsKt.compareValues(((BudgetSummary) t2).getPercentage(), ((BudgetSummary) t).getPercentage());
        }
    }
}
