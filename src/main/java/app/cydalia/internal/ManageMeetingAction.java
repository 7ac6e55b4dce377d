/*
 * Opens the manage-meeting dialog for one meeting. Its positive button adds the meeting to the
 * calendar through AddMeetingToCalendarListener, and its negative button starts cancellation
 * through CancelMeetingListener; both listeners get the same fragment and meeting. It returns Unit
 * so that it can serve as a Kotlin no-argument function.
 */
package app.cydalia.internal;

import androidx.appcompat.app.AlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.prebooking.PreBookedMeetingDetails;
import faq.model.common.uitoolkit.R;
import nb.features.support.view.SupportScheduledMeetings;

public final class ManageMeetingAction implements Function0 {
    public final SupportScheduledMeetings fragment;
    public final PreBookedMeetingDetails meeting;

    public ManageMeetingAction(SupportScheduledMeetings supportScheduledMeetings, PreBookedMeetingDetails preBookedMeetingDetails) {
        this.fragment = supportScheduledMeetings;
        this.meeting = preBookedMeetingDetails;
    }

    @Override
    public final Object invoke() {
        int defaultValue = SupportScheduledMeetings.DEFAULT_VALUE;
        // getContext is null once the fragment is detached, so this is meant to run while the
        // fragment is attached.
        AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.getContext());
        builder.setTitle(R.string.MeetingAdmin_ManageMeeting);
        builder.setPositiveButton(R.string.MeetingAdmin_AddCalendar, new AddMeetingToCalendarListener(this.fragment, this.meeting));
        builder.setNegativeButton(R.string.MeetingAdmin_CancelMeeting, new CancelMeetingListener(this.fragment, this.meeting));
        builder.show();
        return Unit.INSTANCE;
    }
}
