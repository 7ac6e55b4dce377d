/*
 * Forwards every focus change on the amount field to the presenter, on both gaining and losing
 * focus, along with the field's current text.
 */
package app.form.input;

import android.view.View;

import app.payment.form.BasePaymentPresenter;

public final class SearchFocusListener implements View.OnFocusChangeListener {
    public final AbstractPaymentFormFragment owner;

    public SearchFocusListener(AbstractPaymentFormFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        ((BasePaymentPresenter) ((AbstractPaymentFormFragment) this.owner).getPresenter()).onAmountFocusChanged(((AbstractPaymentFormFragment) this.owner).amountField.getTextString(), hasFocus);
    }
}
