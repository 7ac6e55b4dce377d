/*
 * Editor action handler for the message field. On Done, or on IME_NULL as sent for a hardware
 * Enter key, it clears the field's focus, hides the keyboard and moves focus to the next view.
 */
package app.form.input;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.ui.util.ActivityUtils;

public final class FirstEditorActionListener implements TextView.OnEditorActionListener {

    public final View nextView;
    public final AbstractPaymentFormFragment owner;

    public FirstEditorActionListener(AbstractPaymentFormFragment owner, View nextView) {
        this.owner = owner;
        this.nextView = nextView;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        AbstractPaymentFormFragment fragment = this.owner;
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
            ((AbstractPaymentFormFragment) fragment).messageField.clearFocus();
            ActivityUtils.hideKeyboard(((AbstractPaymentFormFragment) fragment).messageField);
            this.nextView.requestFocus();
            // Returning true marks the action as consumed. Any other action id returns false so
            // the default handling runs.
            return true;
        }
        return false;
    }
}
