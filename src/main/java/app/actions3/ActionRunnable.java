/*
 * An RxJava Action that clears a loading indicator on a presenter's view when run, with kind
 * choosing which presenter type owner is cast to. Kind 0 calls hideLoading on an
 * AddAgreementPresenter view, 1 calls setLoading(false) on a CardBlockPresenter view, and any
 * other value does the same on a CrossBorderPaymentPresenter2 view.
 */
package app.actions3;

import app.cards2.CardBlockPresenter;
import app.crossborder.CrossBorderPaymentPresenter2;
import mvp.BasePresenter;
import io.reactivex.rxjava3.functions.Action;

public final class ActionRunnable implements Action {
    
    public final int kind;
    public final BasePresenter owner;
    
    public ActionRunnable(BasePresenter basePresenter, int i) {
        this.kind = i;
        this.owner = basePresenter;
    }
    
    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((AddAgreementPresenter) this.owner).getView().hideLoading();
                return;
            case 1:
                ((CardBlockPresenter) this.owner).getView().setLoading(false);
                return;
            // Every kind above 1 lands here, so owner must then be a CrossBorderPaymentPresenter2.
            default:
                ((CrossBorderPaymentPresenter2) this.owner).getView().setLoading(false);
                return;
        }
    }
}
