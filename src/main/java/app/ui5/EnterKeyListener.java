/*
 * Key listener that consumes every event with key code 66 and leaves other keys to other handlers.
 */
package app.ui5;

import android.view.KeyEvent;
import android.view.View;

public final class EnterKeyListener implements View.OnKeyListener {
    public final LoginFragment fragment;

    public EnterKeyListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode != 66) {
            return false;
        }
        // Both the down and up events are consumed but only the up event acts, so one press gives
        // one onContinueClicked call.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            fragment.onContinueClicked();
        }
        return true;
    }
}
