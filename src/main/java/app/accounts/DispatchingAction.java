/*
 * Runs one of four deferred actions when invoked, chosen by kind, casting target and argument to
 * the types that branch expects. Kind 0 opens a transaction's details. Kind 1 logs a
 * card-edit-credit button event and opens the card's management web app. Kind 2 reports an ERROR
 * consent decision, and any other kind unregisters a telephony call-state callback. Objects of the
 * wrong type for a kind fail with ClassCastException only when invoke runs, not at construction.
 */
package app.accounts;

import accessibility.service.CallStateCollector.TelephonyCallStateListener;
import accessibility.service.TelephonyCompat;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyManager;
import app.analytics2.Analytics;
import app.analytics2.InteractionEvent;
import app.card.display.CardProducts;
import app.card2.Card;
import app.card2.CardInfo;
import app.cards.ui2.CardActions;
import app.consent6.ConsentViewModel;
import app.transactions4.Transaction;
import card.settings.MicroWebAppsPresenter;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DispatchingAction implements Function0<Unit> {
    public final int kind;
    public final Object target;
    public final Object argument;

    public DispatchingAction(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Unit invoke() {
        int kind = this.kind;
        Object target = this.target;
        Object argument = this.argument;
        switch (kind) {
            case 0:
                ((TransactionPresenter) target).getView().openTransactionDetails((Transaction) argument);
                return Unit.INSTANCE;
            case 1:
                // The analytics event is sent before the URL is built, so it is logged even if
                // building or opening the URL then fails.
                Analytics.tracker.sendEvent("card-edit-credit", InteractionEvent.ComponentType.BUTTON, null, null, null, null);
                MicroWebAppsPresenter microWebAppsPresenter = (MicroWebAppsPresenter) target;
                CardActions cardActions = microWebAppsPresenter.getView();
                Map<String, CardInfo> map = CardProducts.INSTANCE.getProductsByCode();
                Card card = (Card) argument;
                cardActions.openWebApp(CardProducts.INSTANCE.cardManagementUrl(card.getId(), microWebAppsPresenter.getMicroWebAppsUrlFactory().baseUrl()));
                return Unit.INSTANCE;
            case 2:
                ConsentViewModel.ConsentStatus consentStatus = ConsentViewModel.ConsentStatus.ERROR;
                Map messages = (Map) argument;
                // The labels map is handed on whole; ERROR saves nothing and moves on.
                ((ConsentViewModel) target).onDecision(consentStatus, messages);
                return Unit.INSTANCE;
            default:
                // The listener is turned into a TelephonyCallback through TelephonyCompat before
                // it is unregistered from the manager.
                TelephonyCallback callback = TelephonyCompat.toCallback((TelephonyCallStateListener) argument);
                ((TelephonyManager) target).unregisterTelephonyCallback(callback);
                return Unit.INSTANCE;
        }
    }
}
