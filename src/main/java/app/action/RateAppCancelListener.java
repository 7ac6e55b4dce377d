/*
 * Runs when the rate-app dialog is cancelled: it calls cancel on the dialog and finishes the held
 * RateAppActivity, so the screen closes along with the dialog.
 */
package app.action;

import android.content.DialogInterface;

import com.urbanairship.actions.RateAppActivity;

public final class RateAppCancelListener implements DialogInterface.OnCancelListener {
    public final RateAppActivity activity;

    public RateAppCancelListener(RateAppActivity rateAppActivity) {
        activity = rateAppActivity;
    }

    public final void onCancel(DialogInterface dialogInterface) {
        RateAppActivity rateAppActivity = this.activity;
        dialogInterface.cancel();
        rateAppActivity.finish();
    }
}
