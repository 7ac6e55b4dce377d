/*
 * Dialog button handler for the rate-app prompt: whichever button was pressed, it cancels the
 * dialog and then finishes the activity it was built with.
 */
package app.action;

import android.content.DialogInterface;

import com.urbanairship.actions.RateAppActivity;

public final class RateAppCancelClickListener implements DialogInterface.OnClickListener {
    public final RateAppActivity activity;

    public RateAppCancelClickListener(RateAppActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        RateAppActivity rateAppActivity = this.activity;
        dialog.cancel();
        rateAppActivity.finish();
    }
}
