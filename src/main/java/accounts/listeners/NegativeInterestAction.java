/*
 * Callback for the negative-interest info button: it logs a button interaction to analytics, then
 * asks the account details view to open a fixed web page.
 */
package accounts.listeners;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import account.details.AccountDetailsPresenter;
import app.analytics2.Analytics;
import app.analytics2.InteractionEvent;
import nb.features.accounts.view.AccountDetailsFragment;

public final class NegativeInterestAction implements Function0<Unit> {
    public final AccountDetailsFragment fragment;

    public NegativeInterestAction(AccountDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke() {
        // Only the event name and component type are given; the other four analytics fields are
        // null, and the event is sent before the page is opened.
        Analytics.tracker.sendEvent("negative-interest-info", InteractionEvent.ComponentType.BUTTON, null, null, null, null);
        final AccountDetailsPresenter present = (AccountDetailsPresenter) fragment.getPresenter();
        present.getView().openUrl("https://www.bank.example/privat/renter.html");
        return Unit.INSTANCE;
    }
}
