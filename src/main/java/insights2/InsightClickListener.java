/*
 * Click handler on the insights screen that asks the presenter's view to show a banner built from
 * the current insights data.
 */
package insights2;

import actions.InsightsActions;
import android.view.View;

import app.insights.InsightsPresenter;
import nb.features.pfm.insights.view.InsightsFragment;

public final class InsightClickListener implements View.OnClickListener, InsightsActions {
    public final InsightsFragment fragment;

    public InsightClickListener(InsightsFragment insightsFragment) {
        this.fragment = insightsFragment;
    }

    /**
     * Does nothing while the presenter has no insights data. The clicked view is never read, so
     * the no-consent tap can pass null.
     */
    @Override
    public final void onClick(View view) {
        InsightsFragment that = this.fragment;
        InsightsPresenter insightsPresenter = (InsightsPresenter) that.getPresenter();
        if (insightsPresenter.getInsightsData() != null) {
            insightsPresenter.getView().showBanner(insightsPresenter.getInsightsData());
        }
    }

    /** The no-consent card's tap does the same as a click: it shows the banner. */
    @Override // actions.InsightsActions
    public final void onNoConsentItemTap() {
        onClick(null);
    }
}
