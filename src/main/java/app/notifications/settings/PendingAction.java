/*
 * Runs one of four deferred actions chosen by kind, casting payload to the type that branch needs.
 * The actions are: showing the device-changed dialog, hiding agreement progress, evicting one
 * card's cached transactions, or refreshing the actionable insights list. A payload of the wrong
 * type for its kind fails with ClassCastException when run.
 */
package app.notifications.settings;

import app.actions3.AgreementsPresenter;
import app.insights2.ActionableInsight;
import app.dispatch7.InsightDisplayKt;
import app.navigation.NotificationsEnforcementView;
import insights.actionable.ActionableInsightShowAllView;
import bank.transactions.TransactionRepository;
import func.throwing.ThrowingRunnable;
import insights3.ActionableInsightsPresenter;

import java.util.ArrayList;
import java.util.Iterator;

final public class PendingAction implements ThrowingRunnable {

    /**
     * Selects the branch: 0, 1 and 2 are handled explicitly, and every other value, including
     * negatives, runs the insights branch.
     */
    public final int kind;
    public final Object payload;

    public PendingAction(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Loading is hidden first and then the dialog is shown; both calls cast the view
                // to NotificationsEnforcementView.
                DeviceRegistrationPresenter screen = (DeviceRegistrationPresenter) payload;
                ((NotificationsEnforcementView) screen.getView()).showLoading(false);
                ((NotificationsEnforcementView) screen.getView()).showDeviceChangedDialog();
                break;
            case 1:
                AgreementsPresenter presenter = (AgreementsPresenter) payload;
                presenter.getView().hideProgress();
                break;
            case 2:
                String cardId = (String) payload;
                // Drops only the cache entry keyed by this card ID.
                TransactionRepository.Companion.getCache().remove(cardId);
                break;
            default:
                ActionableInsightsPresenter insightsPresenter = (ActionableInsightsPresenter) payload;
                Iterator<ActionableInsight> iterator = insightsPresenter.getInsights().iterator();
                while (iterator.hasNext()) {
                    ActionableInsight next = iterator.next();
                    InsightDisplayKt.applyInsightRange(next, insightsPresenter.getPeriods());
                }
                // Emptiness is tested after the ranges are applied. With no insights, the screen
                // finishes and reports whether an action was taken, instead of showing an empty
                // list.
                boolean isEmpty = insightsPresenter.getInsights().isEmpty();
                if (!isEmpty) {
                    ActionableInsightShowAllView view = (ActionableInsightShowAllView) insightsPresenter.getView();
                    ArrayList<ActionableInsight> items = insightsPresenter.getInsights();
                    view.showInsights(items);
                    insightsPresenter.reportContentList(items);
                    break;
                } else {
                    ActionableInsightsPresenter view2 = insightsPresenter;
                    boolean actionTaken = view2.getActionTaken();
                    view2.getView().finishWithResult(actionTaken);
                    break;
                }
        }
    }
}
