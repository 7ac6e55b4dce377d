/*
 * Snackbar callback that runs a no-argument function on every dismissal, whatever the dismissal
 * event code. Neither the snackbar nor the event code is passed to the function.
 */
package app.ui2;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SnackbarDismissCallback extends BaseTransientBottomBar.BaseCallback<Snackbar> {
    public final Function0<Unit> onDismissed;

    public SnackbarDismissCallback(Function0<Unit> function0) {
        this.onDismissed = function0;
    }

    @Override // com.google.android.material.snackbar.BaseTransientBottomBar.BaseCallback
    public final void onDismissed(Snackbar snackbar, int event) {
        this.onDismissed.invoke();
    }
}
