/*
 * Calls onContinueClicked for editor action id 6 and returns false for every action, so the action
 * is never consumed and the editor's default handling still runs.
 */
package app.ui5;

import android.view.KeyEvent;
import android.widget.TextView;

public final class ImeActionListener implements TextView.OnEditorActionListener {
    public final LoginFragment fragment;

    public ImeActionListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == 6) {
            fragment.onContinueClicked();
        }
        return false;
    }
}
