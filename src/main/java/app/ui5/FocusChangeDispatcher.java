/*
 * Focus listener shared by two fragments and chosen by kind. A kind of 0 acts when a
 * LoginFragment's personal code field gains focus. Any other value forwards every focus change to
 * an AbstractPaymentFormFragment's presenter and hides the keyboard from its message field when
 * focus is lost.
 */
package app.ui5;

import android.view.View;

import app.auth.login.LoginPresenter;
import app.form.input.AbstractPaymentFormFragment;
import androidx.fragment.app.Fragment;
import app.payment.form.BasePaymentPresenter;
import app.ui.util.ActivityUtils;

import com.cydalia.ncc.NccInputField;

public final class FocusChangeDispatcher implements View.OnFocusChangeListener {
    public final int kind;
    public final Fragment target;

    /**
     * The fragment must match the id, a LoginFragment for 0 and an AbstractPaymentFormFragment
     * otherwise, or onFocusChange throws ClassCastException.
     */
    public FocusChangeDispatcher(Fragment fragment, int id) {
        this.kind = id;
        this.target = fragment;
    }

    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.kind) {
            case 0: {
                if (hasFocus) {
                    LoginFragment loginFragment = (LoginFragment) target;
                    NccInputField personalCodeField = loginFragment.getBinding().personalCodeField;
                    // When focus is gained, the fragment's own personal code focus listener is
                    // taken off the field before the snackbar is dismissed.
                    personalCodeField.removeFocusChangeListener((View.OnFocusChangeListener) loginFragment.personalCodeFocusListener.getValue());
                    loginFragment.dismissSnackbar();
                    LoginPresenter loginPresenter = (LoginPresenter) loginFragment.presenter;
                    // isRetry is set before onPersonalCodeResult(null, false) runs, so that call
                    // already sees it.
                    loginPresenter.isRetry = true;
                    loginPresenter.onPersonalCodeResult(null, false);
                }
                return;
            }
            default: {
                AbstractPaymentFormFragment fragment = (AbstractPaymentFormFragment) this.target;
                ((BasePaymentPresenter) fragment.getPresenter()).onMessageFocusChanged(hasFocus);
                if (!hasFocus) {
                    ActivityUtils.hideKeyboard(fragment.messageField);
                    return;
                }
                return;
            }
        }
    }
}
