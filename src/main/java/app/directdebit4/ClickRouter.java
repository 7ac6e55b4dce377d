/*
 * Click listener whose kind picks both the action and the type that target is cast to. Kind 0
 * reloads the direct debit agreements through the fragment's presenter, and kind 1 triggers the
 * offer banner's one-to-one call to action. Every other kind retries personal code processing on
 * the login screen.
 */
package app.directdebit4;

import android.view.View;

import app.actions3.AgreementsPresenter;
import app.analytics2.Analytics;
import app.analytics2.InteractionEvent;
import app.auth.login.LoginPresenter;
import app.offer.fullpage.OfferBannerView;
import app.ui5.LoginFragment;
import nb.features.directdebit.view.DirectDebitAgreementListFragment;
import jalnoRex.OfferWidgetPresenter;

public final class ClickRouter implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickRouter(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // load receives null here; getPresenter must return an AgreementsPresenter or the
                // cast throws.
                DirectDebitAgreementListFragment this$0 = (DirectDebitAgreementListFragment) this.target;
                ((AgreementsPresenter) this$0.getPresenter()).load(null);
                return;
            case 1:
                OfferBannerView this_apply = (OfferBannerView) this.target;
                ((OfferWidgetPresenter) this_apply.getPresenter()).handleOneToOneCta();
                return;
            default:
                Analytics.trackInteraction("Personalcode-Retry", InteractionEvent.ComponentType.BUTTON);
                LoginFragment loginFragment = (LoginFragment) this.target;
                // Reattaches the focus listener held in the fragment's lazy value before the
                // retry.
                loginFragment.getBinding().personalCodeField.setOnFocusChangeListener(loginFragment.personalCodeFocusListener.getValue());
                loginFragment.dismissSnackbar();
                LoginPresenter loginPresenter = (LoginPresenter) loginFragment.presenter;
                // isRetry is set before processPersonalCode so that call already sees the retry.
                loginPresenter.isRetry = true;
                loginPresenter.processPersonalCode(null, false);
                return;
        }
    }
}
