package app.focus;

import android.view.View;

import androidx.fragment.app.Fragment;
import app.payment.form.PaymentFormPresenter2;
import nb.features.payment.pay.view.RecipientFragment;

public final class FocusListener implements android.view.View.OnFocusChangeListener {
    public final int kind;
    public final Fragment owner;

    public FocusListener(Fragment fragment, int kind) {
        this.kind = kind;
        this.owner = fragment;
    }

    @Override public final void onFocusChange(View view, boolean hasFocus) {
        // Kind 0 requires a PersonalCodeSetupFragment owner. Any other kind requires a
        // RecipientFragment whose presenter is a PaymentFormPresenter2. A mismatched pair throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                if (hasFocus) {
                    // While the setup shows an error, focusing the code field caps its input at the
                    // 4 characters the text watcher acts on (PersonalCodeSetupFragment.errorFocusListener).
                    ((PersonalCodeSetupFragment) this.owner).getBinding().setupPersonalCodeInput.setMaxInputLength(4);
                }
                break;
            default:
                PaymentFormPresenter2 present = (PaymentFormPresenter2) ((RecipientFragment) this.owner).getPresenter();
                if (hasFocus) {
                    // Scrolls to the top only when a recipient field gains focus while the form's
                    // error is showing.
                    if (present.getPaymentTypeMissing()) {
                        present.getView().scrollToTop();
                    }
                }
                break;
        }
    }
}
