/*
 * An RxJava Action with kind picking the step run on owner: 0 finishes an AddAgreementPresenter
 * view with its result, any other value turns off a CardBlockPresenter view's loading.
 */
package app.actions3;

import app.cards2.CardBlockPresenter;
import mvp.BasePresenter;
import io.reactivex.rxjava3.functions.Action;

public final class RetryRunnable implements Action {
    
    public final int kind;
    public final BasePresenter owner;
    
    public RetryRunnable(BasePresenter basePresenter, int i) {
        this.kind = i;
        this.owner = basePresenter;
    }
    
    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((AddAgreementPresenter) this.owner).getView().finishWithResult();
                return;
            // Any kind but 0 lands here, so owner must then be a CardBlockPresenter.
            default:
                ((CardBlockPresenter) this.owner).getView().setLoading(false);
                return;
        }
    }
}
