/*
 * RxJava action that, when run, passes the card's id to the provisioning context's id handler. The
 * id handler and the id are both read at run time, not at construction.
 */
package app.tasks2;

import app.card2.Card;
import io.reactivex.rxjava3.functions.Action;

public final class IdUpdateRunnable implements Action {
    public final ProvisioningContext presenter;
    public final Card item;

    public IdUpdateRunnable(ProvisioningContext provisioningContext, Card card) {
        this.presenter = provisioningContext;
        this.item = card;
    }

    @Override
    public final void run() {
        this.presenter.getIdHandler().updateId(this.item.getId());
    }
}
