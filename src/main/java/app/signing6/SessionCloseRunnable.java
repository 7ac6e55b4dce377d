/*
 * An Rx Action that closes the signing method presenter's view each time it runs.
 */
package app.signing6;

import io.reactivex.rxjava3.functions.Action;

public final class SessionCloseRunnable implements Action {
    public final SigningMethodPresenter owner;

    public SessionCloseRunnable(SigningMethodPresenter owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.getView().close();
    }
}
