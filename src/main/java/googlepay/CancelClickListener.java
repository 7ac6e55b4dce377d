/*
 * Dialog button listener that cancels the dialog rather than dismissing it, so any
 * OnCancelListener on it runs.
 */
package googlepay;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
