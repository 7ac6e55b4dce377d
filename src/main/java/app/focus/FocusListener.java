package app.focus;

import android.view.View;

import androidx.fragment.app.Fragment;
import app.payment.form.PaymentFormPresenter;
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
        // RecipientFragment whose presenter is a PaymentFormPresenter. A mismatched pair throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                if (hasFocus) {
                    ((PersonalCodeSetupFragment) this.owner).resetInput();
                }
                break;
            default:
                PaymentFormPresenter present = (PaymentFormPresenter) ((RecipientFragment) this.owner).getPresenter();
                if (hasFocus) {
                    // Scrolls to the top only when a recipient field gains focus while the form's
                    // error is showing.
                    if (present.errorVisible) {
                        present.getView().scrollToTop();
                    }
                }
                break;
        }
    }
}
