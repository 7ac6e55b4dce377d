/*
 * An RxJava Action with kind selecting a cleanup step on an untyped target. Kind 0 stops loading
 * on an AgreementOverviewView, 1 tears down an OnboardingManager's subscription and bus
 * registration, 2 clears a KycPresenter's loading, and any other value reapplies a
 * CrossBorderPaymentPresenter2's own-transfer choice and hides its bank loading. Target's class
 * must match kind, or run throws ClassCastException.
 */
package app.actions3;

import app.async2.OnboardingManager;
import app.crossborder.CrossBorderPaymentPresenter2;
import app.directdebit4.AgreementOverviewView;
import kyc.KycPresenter;
import io.reactivex.rxjava3.functions.Action;

public final class ViewActionRunnable implements Action {
    
    public final int kind;
    public final Object target;
    
    public ViewActionRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
    
    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((AgreementOverviewView) this.target).stopLoading();
                return;
            case 1:
                OnboardingManager manager = (OnboardingManager) this.target;
                G8.a_2 compositeDisposable = manager.getSubscription();
                // A second run skips e() because the field is nulled below; rxBus.unregister still runs
                // every time.
                if (compositeDisposable != null) {
                    compositeDisposable.e();
                }
                manager.setSubscription(null);
                // The manager unregisters itself, so it stops receiving bus events after this
                // point.
                manager.getRxBus().unregister(manager);
                return;
            case 2:
                ((KycPresenter) this.target).getView().setLoading(false);
                return;
            default:
                // Every kind above 2 ends here; the toggle is fed the transferToOwnAccount value
                // currently held in the payment data.
                CrossBorderPaymentPresenter2 presenter = (CrossBorderPaymentPresenter2) this.target;
                // The ownTransfer toggle is reapplied before the bank lookup's loading is cleared.
                presenter.onOwnTransferToggled(presenter.getPaymentData().getTransferToOwnAccount());
                presenter.getView().showBankLoading(false);
                return;
        }
    }
}
