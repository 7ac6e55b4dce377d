/*
 * Turns cancellation of a dialog into a DialogCancelledException that is passed to callback.a.
 */
package googlepay;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {

    public final S8.b_2.a_2 callback;

    public DialogCancelListener(S8.b_2.a_2 emitter) {
        callback = emitter;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The error is sent only when callback.d() returns false; otherwise the cancel is ignored.
        if (!callback.d()) {
            callback.a(new DialogCancelledException());
        }
    }
}
