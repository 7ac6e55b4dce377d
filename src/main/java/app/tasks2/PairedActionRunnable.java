/*
 * RxJava action with two cases over a pair of stored objects. Tag 0 delivers an account-list
 * success to the provisioning context's result listener, and any other tag applies a consent
 * status to a consent view model. Both objects are cast at run time, so the pair must match the
 * tag.
 */
package app.tasks2;

import app.consent6.ConsentViewModel;
import io.reactivex.rxjava3.functions.Action;

public final class PairedActionRunnable implements Action {
    public final int action;
    public final Object first;
    public final Object second;

    public PairedActionRunnable(int value, Object target, Object info) {
        this.action = value;
        this.first = target;
        this.second = info;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                ProvisioningContext context = (ProvisioningContext) this.first;
                AccountListSuccess success = (AccountListSuccess) this.second;
                context.resultListener.onResult(success);
                break;
            }
            default:
                ((ConsentViewModel) this.first).applyStatus((ConsentViewModel.ConsentStatus) this.second);
                break;
        }
    }
}
