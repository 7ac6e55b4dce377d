package app.ui6;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A {@link TextWatcher} whose three callbacks do nothing, so a subclass overrides only the ones it
 * needs.
 */
public abstract class SimpleTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Nothing to do before a change unless a subclass needs it.
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Nothing to do on a change unless a subclass needs it.
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Nothing to do after a change unless a subclass needs it.
    }
}
