/*
 * Consumes a list of topics, picks the first one whose topic code equals the stored id, and makes
 * it the presenter's topic, showing its title and putting the view into the refreshing state.
 */
package app.meeting.booking2;

import func.throwing.ThrowingConsumer;

import java.util.List;

import telrarix.TelraRixView;

import app.prebooking.PreBookedMeetingTopic;

public final class BranchSelectedCallback implements ThrowingConsumer {
    public final int branchId;
    public final TelraRixPresenter2 presenter;

    public BranchSelectedCallback(TelraRixPresenter2 telraRixPresenter2, int i) {
        this.presenter = telraRixPresenter2;
        this.branchId = i;
    }

    @Override
    public final void accept(Object obj) {
        TelraRixPresenter2 telraRixPresenter2 = this.presenter;
        PreBookedMeetingTopic preBookedMeetingTopic = (PreBookedMeetingTopic) ((List) obj).stream().filter(new BranchIdMatcher(this.branchId)).findFirst().orElse(null);
        // When no topic matches, or the list is empty, the presenter's previous topic and the view
        // are left untouched.
        if (preBookedMeetingTopic != null) {
            telraRixPresenter2.topic = preBookedMeetingTopic;
            ((TelraRixView) telraRixPresenter2.getView()).showTitle(telraRixPresenter2.topic.getTitle());
            ((TelraRixView) telraRixPresenter2.getView()).setRefreshing(true);
        }
    }
}
