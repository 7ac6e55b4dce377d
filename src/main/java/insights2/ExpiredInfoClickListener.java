/*
 * Click handler on the insights settings screen that records a button event and opens the expired
 * products dialog.
 */
package insights2;

import android.view.View;

import app.analytics2.Analytics;
import nb.features.pfm.insights.view.InsightsSettingsFragment;

public final class ExpiredInfoClickListener implements View.OnClickListener {
    public final InsightsSettingsFragment fragment;

    public ExpiredInfoClickListener(InsightsSettingsFragment insightsSettingsFragment) {
        this.fragment = insightsSettingsFragment;
    }

    /**
     * A fresh ExpiredProductsFragment is shown on each click, in the settings fragment's parent
     * fragment manager, with no tag.
     */
    @Override
    public final void onClick(View view) {
        Analytics.tracker.trackButton("Insights-Expired-Info", null, null, null);
        ExpiredProductsFragment expiredProductsFragment = new ExpiredProductsFragment();
        InsightsSettingsFragment that = this.fragment;
        expiredProductsFragment.show(that.getParentFragmentManager(), null);
    }
}
