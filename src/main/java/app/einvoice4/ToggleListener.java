/*
 * Forwards a switch's checked state to the owning fragment's presenter: it stores the state with
 * setAutoPaymentAllowed first, so that the following updateAutoPaymentState sees the new value.
 */
package app.einvoice4;

import android.widget.CompoundButton;

import app.einvoice.subscription.SubscriptionEditPresenter2;

public final class ToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final AutopaymentUpdateFragment owner;

    public ToggleListener(AutopaymentUpdateFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Throws ClassCastException if the fragment's presenter is not a
        // SubscriptionEditPresenter2.
        SubscriptionEditPresenter2 presenter = (SubscriptionEditPresenter2) this.owner.getPresenter();
        presenter.setAutoPaymentAllowed(isChecked);
        presenter.updateAutoPaymentState();
    }
}
