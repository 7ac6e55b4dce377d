/*
 * Shows the stored input field's keyboard when focus is gained and hides it when focus is lost,
 * but only while the fragment's binding, its signing layout and the response code input all exist.
 */
package app.ui5;

import android.view.View;

import app.signin.binding.SigningLayoutBinding;
import app.signin.binding.SigningScrollBinding;

import com.cydalia.ncc.NccInputField;

public final class InputFieldFocusListener implements View.OnFocusChangeListener {
    public final LoginStatusFragment fragment;
    public final NccInputField inputField;

    public InputFieldFocusListener(LoginStatusFragment fragment, NccInputField inputField) {
        this.fragment = fragment;
        this.inputField = inputField;
    }

    public final void onFocusChange(View v, boolean hasFocus) {
        SigningScrollBinding scrollBinding = this.fragment.binding;
        // Each level is null-checked in turn, so a focus event that arrives with no binding or no
        // signing layout does nothing instead of throwing.
        if (scrollBinding != null) {
            SigningLayoutBinding signingBinding = scrollBinding.signingBinding;
            if (signingBinding != null && null != signingBinding.responseCodeInput) {
                NccInputField input = this.inputField;
                if (hasFocus) {
                    input.showKeyboard();
                } else {
                    input.hideKeyboard();
                }
            }
        }
    }
}
