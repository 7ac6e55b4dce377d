/*
 * Runs the end-of-work callback for one of five screens, chosen by the type given at construction.
 * It either finishes an FAQ request or turns off the loading state of a payment-deletion,
 * agreement-upgrade, beneficiary or contact-update presenter. The target must be of the class that
 * its type expects, or the cast throws when run is called.
 */
package app.cydalia.internal;

import agreement.upgrade.AgreementUpgradePresenter;
import app.actions3.DeletePaymentPresenter;
import app.contact2.ContactUpdatePresenter;
import beneficiary.BeneficiaryDetailPresenter;
import nb.features.support.view.FaqContentFragment;
import rxactions.RunAction;

// Action whose behaviour is chosen by type
public final class FaqActionRunnable implements RunAction {
    public final int type;
    public final Object target;

    public FaqActionRunnable(int i, Object target) {
        this.type = i;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                ((FaqContentFragment) target).onRequestFinished();
                return;
            // Besides hiding progress, this branch resets the presenter's own inProgress flag.
            case 1:
                ((DeletePaymentPresenter) target).getView().hideProgress();
                ((DeletePaymentPresenter) target).inProgress = false;
                return;
            case 2:
                ((AgreementUpgradePresenter) target).getView().setProgressVisible(false);
                return;
            case 3:
                ((BeneficiaryDetailPresenter) target).getView().setLoading(false);
                return;
            // Any type other than 0 to 3, negatives included, lands here.
            default:
                ((ContactUpdatePresenter) target).getView().setLoading(false);
                return;
        }
    }
}
