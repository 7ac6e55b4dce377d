/*
 * Hides the field's keyboard on focus loss; on focus gain it shows the keyboard only when no
 * snackbar is shown and the field is VISIBLE.
 */
package app.ui5;

import android.view.View;

import com.cydalia.ncc.NccInputField;

public final class InputFocusListener implements View.OnFocusChangeListener {
    public final NccInputField inputField;
    public final LoginFragment fragment;

    public InputFocusListener(NccInputField inputField, LoginFragment fragment) {
        this.inputField = inputField;
        this.fragment = fragment;
    }

    public final void onFocusChange(View v, boolean hasFocus) {
        NccInputField ncInputField = inputField;
        if (!hasFocus) {
            ncInputField.hideKeyboard();
            return;
        }
        LoginFragment eTunnusLoginFragment = this.fragment;
        // If either check fails, gaining focus leaves the keyboard as it is; an invisible field,
        // for example, never opens it.
        if (!eTunnusLoginFragment.isSnackbarShown() && ncInputField.getVisibility() == View.VISIBLE) {
            ncInputField.showKeyboard();
        }
    }
}
