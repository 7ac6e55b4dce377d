/*
 * Dialog button handler that opens the online meeting whose id is in the prompt dialog's
 * arguments.
 */
package telrarix;

import android.content.DialogInterface;
import android.os.Bundle;

import di.KoinResolverKt;
import app.altetec.AnalyticsTracker;

public final class JoinMeetingClickListener implements DialogInterface.OnClickListener {
    public final MeetingPromptDialog dialog;
    public final Bundle arguments;

    public JoinMeetingClickListener(MeetingPromptDialog meetingPromptDialog, Bundle arguments) {
        this.dialog = meetingPromptDialog;
        this.arguments = arguments;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // getInt gives 0 when "meeting_id" is absent, but MeetingPromptDialog only attaches this
        // listener when the key exists. The tracker is resolved from Koin on each click.
        MeetingPromptDialog meetingPromptDialog = this.dialog;
        ((AnalyticsTracker) KoinResolverKt.get(AnalyticsTracker.class)).openOnlineMeeting(meetingPromptDialog.requireContext(), Integer.toString(arguments.getInt("meeting_id")));
    }
}
