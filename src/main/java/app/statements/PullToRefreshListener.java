/*
 * Refresh listener for a swipe layout. It tracks the pull gesture, hides the layout's own spinner
 * at once, and sets the refreshing flag on the overview held by the fragment's presenter.
 */
package app.statements;

import app.analytics2.Analytics;
import app.analytics2.InteractionEvent;

import app.payments.PaymentOverviewPresenter;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import nb.features.payment.overview.view.v2.PaymentOverviewFragment;

public final class PullToRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final SwipeRefreshLayout refreshLayout;
    public final PaymentOverviewFragment fragment;

    public PullToRefreshListener(final SwipeRefreshLayout refreshLayout, final PaymentOverviewFragment fragment) {
        this.refreshLayout = refreshLayout;
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        Analytics.tracker.trackInteraction("pull-to-refresh", InteractionEvent.ComponentType.OTHER, null, "", null, null);
        // The layout's spinner stops immediately; the refreshing state set on the presenter's
        // overview on the next line takes over.
        refreshLayout.setRefreshing(false);
        ((PaymentOverviewPresenter)fragment.getPresenter()).getOverview().setRefreshing(true);
    }
}
