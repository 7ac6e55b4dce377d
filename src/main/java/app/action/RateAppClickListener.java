/*
 * Dialog button handler that tries to open the store page, then always cancels the dialog and
 * finishes the activity, whether or not the launch worked.
 */
package app.action;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;

import app.concurrent.AppUtils;

import com.urbanairship.UAirship;
import com.urbanairship.actions.RateAppActivity;

import logging.Logger;

public final class RateAppClickListener implements DialogInterface.OnClickListener {
    /**
     * rateActivity is passed to build the store intent, and activity starts it and is then
     * finished.
     */
    public final RateAppActivity rateActivity;
    public final RateAppActivity activity;

    public RateAppClickListener(RateAppActivity activity, RateAppActivity rateActivity) {
        this.activity = activity;
        this.rateActivity = rateActivity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        RateAppActivity rateAppActivity = activity;
        try {
            UAirship airship = UAirship.shared();
            // The intent is built from the shared UAirship's platform type and config options; if
            // no activity can handle it, the failure is only logged and the dialog still closes.
            rateAppActivity.startActivity(AppUtils.INSTANCE.createStoreIntent(rateActivity, airship.getPlatformType(), airship.getAirshipConfigOptions()));
        } catch (ActivityNotFoundException e) {
            Logger.warn(e, "No web browser available to handle request to open the store link.");
        }
        dialog.cancel();
        rateAppActivity.finish();
    }
}
