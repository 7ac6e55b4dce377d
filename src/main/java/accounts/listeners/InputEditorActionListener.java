/*
 * Keyboard action listener that, on Done, Go or an unspecified action, clears focus from the
 * wrapped input field and hides the soft keyboard, consuming the event.
 */
package accounts.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.cydalia.ncc.NccInputField;

import app.ui.util.ActivityUtils;

public final class InputEditorActionListener implements TextView.OnEditorActionListener {
    public final NccInputField inputField;

    public InputEditorActionListener(NccInputField inputField) {
        this.inputField = inputField;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // IME_ACTION_UNSPECIFIED is 0, the same value as IME_NULL, which is reported for a
        // hardware Enter key, so that key closes the field too.
        if ((actionId == EditorInfo.IME_ACTION_DONE)
                || (actionId == EditorInfo.IME_ACTION_GO)
                || (actionId == EditorInfo.IME_ACTION_UNSPECIFIED)) {
            inputField.clearInputFocus();
            ActivityUtils.hideKeyboard(textView);
            return true;
        }
        // Returning false lets the TextView run its default handling for the action.
        return false;
    }
}
