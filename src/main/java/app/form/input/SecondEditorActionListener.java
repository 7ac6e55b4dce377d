/*
 * Applies the same Done and IME_NULL handling as FirstEditorActionListener, but to the own-message
 * field: it clears that field's focus, hides the keyboard and hands focus to the next view.
 */
package app.form.input;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.ui.util.ActivityUtils;

public final class SecondEditorActionListener implements TextView.OnEditorActionListener {

    public final View nextView;
    public final AbstractPaymentFormFragment owner;

    public SecondEditorActionListener(AbstractPaymentFormFragment owner, View nextView) {
        this.owner = owner;
        this.nextView = nextView;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        AbstractPaymentFormFragment fragment = this.owner;
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
            ((AbstractPaymentFormFragment) fragment).ownMessageField.clearFocus();
            ActivityUtils.hideKeyboard(((AbstractPaymentFormFragment) fragment).ownMessageField);
            this.nextView.requestFocus();
            // Any other action id returns false, so the field keeps its default editor behavior.
            return true;
        }
        return false;
    }
}
