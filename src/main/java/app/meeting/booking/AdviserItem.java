/*
 * List item that wraps a PreBookedMeetingAdvisor and reports view type 1 instead of the base
 * class's 0.
 */
package app.meeting.booking;

import app.prebooking.PreBookedMeetingAdvisor;

public final class AdviserItem extends BaseListItem {

    @Override
    public int getType() {
        return 1;
    }

    public AdviserItem(PreBookedMeetingAdvisor preBookedMeetingAdvisor) {
        super(preBookedMeetingAdvisor);
    }
}
