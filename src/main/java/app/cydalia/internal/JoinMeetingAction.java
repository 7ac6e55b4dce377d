/*
 * Handles the join button of a scheduled meeting. It records a button interaction named
 * join-online-meeting, then asks the fragment's presenter to join that meeting, and returns Unit
 * as a Kotlin no-argument function.
 */
package app.cydalia.internal;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.analytics2.Analytics;
import app.analytics2.InteractionEvent;
import app.prebooking.PreBookedMeetingDetails;
import app.support.ScheduledMeetingPresenter;
import nb.features.support.view.SupportScheduledMeetings;

public final class JoinMeetingAction implements Function0 {
    public final SupportScheduledMeetings fragment;
    public final PreBookedMeetingDetails meeting;

    public JoinMeetingAction(SupportScheduledMeetings supportScheduledMeetings, PreBookedMeetingDetails preBookedMeetingDetails) {
        this.fragment = supportScheduledMeetings;
        this.meeting = preBookedMeetingDetails;
    }

    @Override
    public final Object invoke() {
        // Tracking comes first, so the interaction is recorded even if the join call throws.
        Analytics.trackInteraction("join-online-meeting", InteractionEvent.ComponentType.BUTTON);
        int defaultValue = SupportScheduledMeetings.DEFAULT_VALUE;
        ((ScheduledMeetingPresenter) this.fragment.getPresenter()).joinMeeting(this.meeting);
        return Unit.INSTANCE;
    }
}
