/*
 * Callback that takes an index and stores it as the initial position of the presenter's first
 * actionable insights panel.
 */
package insights2;

import java.util.Iterator;

import app.insights.InsightsPresenter;
import app.insights.model.ActionableInsightsPanelViewData;
import nb.features.pfm.insights.view.InsightsFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SelectedIndexSetter implements Function1 {
    public final InsightsFragment fragment;

    public SelectedIndexSetter(InsightsFragment insightsFragment) {
        this.fragment = insightsFragment;
    }

    /**
     * Scans the panel items in order and stops at the first ActionableInsightsPanelViewData. For
     * items [text, panel A, panel B] and argument 2, only A gets initial position 2. When there is
     * no such panel, nothing changes; the result is always Unit.
     */
    @Override
    public final Object invoke(Object obj) {
        int intValue = ((Number) obj).intValue();
        InsightsFragment that = this.fragment;
        Iterator it = ((InsightsPresenter) that.getPresenter()).getPanelItems().iterator();
        Object item;
        // Finds the first actionable panel in the list
        do {
            if (!it.hasNext()) {
                item = null;
                break;
            }
            item = it.next();
        } while (!(item instanceof ActionableInsightsPanelViewData));
        ActionableInsightsPanelViewData viewData = item != null ? (ActionableInsightsPanelViewData) item : null;
        if (viewData != null) {
            viewData.setInitialPosition(intValue);
        }
        return Unit.INSTANCE;
    }
}
