/*
 * Focus listener for the own-message field. On gaining focus it resets the message in the view. On
 * losing focus it pushes a non-empty message to the presenter, trimmed, and hides the keyboard.
 */
package app.form.input;

import android.view.View;

import app.loan.invoice.Transfer;
import app.payment.form.BasePaymentPresenter;
import app.ui.util.ActivityUtils;
import app.ui.util.StringUtils;

public final class FieldFocusListener implements View.OnFocusChangeListener {
    public final AbstractPaymentFormFragment owner;

    public FieldFocusListener(AbstractPaymentFormFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        BasePaymentPresenter presenter = (BasePaymentPresenter) ((AbstractPaymentFormFragment) this.owner).getPresenter();
        if (hasFocus) {
            ((PaymentFormView) presenter.getView()).resetOwnMessage();
        } else {
            Transfer mContent = presenter.getPaymentCopy();
            // A null or empty own message is skipped, so leaving an empty field sends nothing to
            // the presenter; the keyboard below is still hidden.
            if (!StringUtils.isNullOrEmpty(mContent.getOwnMessage())) {
                presenter.applyOwnMessage(mContent.getOwnMessage().trim());
                presenter.onOwnMessageChanged(mContent.getOwnMessage());
            }
        }
        if (!hasFocus) {
            ActivityUtils.hideKeyboard(((AbstractPaymentFormFragment) this.owner).ownMessageField);
        }
    }
}
