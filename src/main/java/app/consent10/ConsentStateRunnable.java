/*
 * An Rx Action that, when run, posts a ConsentUpdateEvent on the presenter's RxBus. The event
 * carries the consent item's category and whether the chosen acceptance status is ACCEPTED.
 */
package app.consent10;

import app.events.ConsentUpdateEvent;
import consent3.Acceptance;
import consent3.ConsentItem;
import io.reactivex.rxjava3.functions.Action;

public final class ConsentStateRunnable implements Action {
    public final ConsentItem consentInfo;
    public final Acceptance consentChoice;
    public final ConsentPresenter owner;

    public ConsentStateRunnable(ConsentPresenter presenter, ConsentItem item,
                                Acceptance acceptance) {
        this.owner = presenter;
        this.consentInfo = item;
        this.consentChoice = acceptance;
    }

    @Override
    public final void run() {
        // Any status other than ACCEPTED, including a declined one, posts false.
        ConsentUpdateEvent event = new ConsentUpdateEvent(
            this.consentInfo.getCategory(),
            this.consentChoice.getStatus() == Acceptance.ConsentStatus.ACCEPTED
        );
        this.owner.getRxBus().post(event);
    }
}
