/*
 * Back-press callback, enabled from construction, that invokes whatever Function0 the state holds
 * at the moment back is pressed, so the handler can change without re-registering.
 */
package app.launcher;

import app.activity.OnBackPressedCallback;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class OnBackPressedAdapter extends OnBackPressedCallback {
    public final MutableState callback;

    public OnBackPressedAdapter(MutableState state) {
        super(true);
        this.callback = state;
    }

    @Override
    public final void handleOnBackPressed() {
        ((Function0) this.callback.getValue()).invoke();
    }
}
