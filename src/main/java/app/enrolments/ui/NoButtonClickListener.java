/*
 * Dialog button listener that logs a button interaction named by the stored message with the value
 * "NO" through the shared analytics tracker, then dismisses the dialog.
 */
package app.enrolments.ui;

import android.content.DialogInterface;

import app.analytics2.Analytics;
import app.analytics2.InteractionEvent;

public final class NoButtonClickListener implements DialogInterface.OnClickListener {
    public final String message;

    public NoButtonClickListener(String message) {
        this.message = message;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Analytics.Tracker tracker = Analytics.tracker;
        InteractionEvent.ComponentType componentType = InteractionEvent.ComponentType.BUTTON;
        // The which index is never read, so any button this listener is attached to is logged as
        // NO.
        tracker.trackInteraction(this.message, componentType, null, "NO", null, null);
        dialogInterface.dismiss();
    }
}
