/*
 * Handles key code 66 by submitting the OTP when the OK button is enabled, and otherwise clearing
 * focus from the response code input.
 */
package app.ui5;

import android.view.KeyEvent;
import android.view.View;

public final class InputKeyListener implements View.OnKeyListener {
    public final LoginStatusFragment fragment;

    public InputKeyListener(LoginStatusFragment fragment) {
        this.fragment = fragment;
    }

    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Any other key returns false; events with this code are acted on and consumed whether the
        // key goes down or up.
        if (keyCode != 66) {
            return false;
        }
        LoginStatusFragment statusFragment = this.fragment;
        if (statusFragment.getBinding().signingBinding.okButton.isEnabled()) {
            statusFragment.submitOtp();
        } else {
            statusFragment.getBinding().signingBinding.responseCodeInput.clearFocus();
        }
        return true;
    }
}
