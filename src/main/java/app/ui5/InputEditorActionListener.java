/*
 * On editor action id 6, submits the OTP when the OK button is enabled, and otherwise only clears
 * focus from the response code input.
 */
package app.ui5;

import android.view.KeyEvent;
import android.widget.TextView;

public final class InputEditorActionListener implements TextView.OnEditorActionListener {
    public final LoginStatusFragment fragment;

    public InputEditorActionListener(LoginStatusFragment fragment) {
        this.fragment = fragment;
    }

    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == 6) {
            LoginStatusFragment statusFragment = this.fragment;
            if (statusFragment.getBinding().signingBinding.okButton.isEnabled()) {
                statusFragment.submitOtp();
            } else {
                statusFragment.getBinding().signingBinding.responseCodeInput.clearFocus();
            }
        }
        // Returning false leaves the action unconsumed for any action id, so the editor's default
        // handling still runs.
        return false;
    }
}
