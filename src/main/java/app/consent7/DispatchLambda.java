package app.consent7;

import F8.n_2;

import cards.CardType;

import consent3.ConsentItem;

import app.display.Displayable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import nb.features.mmf.view.AccountProductListOverviewFragment;

import app.account.RxHelpers;

// Runs one of several deferred actions, selected by kind.
public final class DispatchLambda implements Function0 {
    public final int kind;
    public final Object target;
    public final Object argument;

    public DispatchLambda(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        // kind selects the action and the types that target and argument must have; a mismatch
        // fails with ClassCastException only when invoked.
        switch (this.kind) {
            case 0:
                ConsentRepository consentRepository = (ConsentRepository) this.target;
                // Fetches the consent for the argument string under the repository's path; the
                // same source is passed twice to the zip helper.
                io.reactivex.rxjava3.core.Single<ConsentItem> consent = consentRepository.getConsent((String) this.argument);
                return RxHelpers.createZipWithTag(consent, consent, E8.b_2.a(), "observeOn(...)");
            case 1:
                ((Function1) this.target).invoke((String) this.argument);
                return Unit.INSTANCE;
            case 2:
                AccountProductListOverviewFragment accountProductListOverviewFragment = (AccountProductListOverviewFragment) this.target;
                // The clicked offer goes through the screen's own offer click: the view model is told
                // and the offer page opens (this screen is no OfferCtaView).
                accountProductListOverviewFragment.onOfferClick((Displayable) this.argument);
                return Unit.INSTANCE;
            // Any kind other than 0 to 2 is treated as a card-type callback, so the argument must
            // be a CardType.
            default:
                ((Function1) this.target).invoke((CardType) this.argument);
                return Unit.INSTANCE;
        }
    }
}
