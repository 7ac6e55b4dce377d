/*
 * Dialog button handler that opens the support screen scrolled to the meetings list.
 */
package telrarix;

import android.content.DialogInterface;

import di.KoinResolverKt;
import app.altetec.AnalyticsTracker;

public final class ShowDetailsClickListener implements DialogInterface.OnClickListener {
    public final MeetingPromptDialog dialog;

    public ShowDetailsClickListener(MeetingPromptDialog dialog) {
        this.dialog = dialog;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        // The tracker is looked up in Koin on each click. The context comes from the dialog
        // fragment, which must still be attached.
        MeetingPromptDialog meetingPromptDialog = this.dialog;
        ((AnalyticsTracker) KoinResolverKt.get(AnalyticsTracker.class)).openSupportScrollToMeetings(meetingPromptDialog.requireContext());
    }
}
