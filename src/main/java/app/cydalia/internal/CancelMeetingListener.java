/*
 * Handles the cancel choice of a meeting-management dialog. In demo mode it only shows an error
 * message. Otherwise it opens a second yes/no dialog whose Yes button passes the same fragment and
 * meeting to CancelMeetingClickListener, and only that listener goes on with the cancellation.
 */
package app.cydalia.internal;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import app.prebooking.PreBookedMeetingDetails;
import faq.model.common.uitoolkit.R;
import nb.features.support.view.SupportScheduledMeetings;

public final class CancelMeetingListener implements DialogInterface.OnClickListener {
    public final PreBookedMeetingDetails meeting;
    public final SupportScheduledMeetings fragment;

    public CancelMeetingListener(SupportScheduledMeetings supportScheduledMeetings, PreBookedMeetingDetails preBookedMeetingDetails) {
        this.fragment = supportScheduledMeetings;
        this.meeting = preBookedMeetingDetails;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        SupportScheduledMeetings supportScheduledMeetings = this.fragment;
        // Demo mode stops here, before any confirmation dialog is built.
        if (supportScheduledMeetings.getConfig().isDemoMode()) {
            supportScheduledMeetings.showMessage(R.string.error_demo_not_supported);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(supportScheduledMeetings.getContext());
        builder.setTitle(R.string.MySupport_OnlineMeeting_ConfirmModal_CancelConfirmation);
        builder.setPositiveButton(R.string.G_Yes, new CancelMeetingClickListener(supportScheduledMeetings, this.meeting));
        // A null listener lets No close the dialog with no further action.
        builder.setNegativeButton(R.string.G_No, null);
        builder.show();
    }
}
