/*
 * Holds a PreBookedMeetingAdvisor as its source and reports view type 0; subclasses override
 * getType to report another type.
 */
package app.meeting.booking;

import app.prebooking.PreBookedMeetingAdvisor;

public class BaseListItem {
    public final PreBookedMeetingAdvisor source;

    public BaseListItem(PreBookedMeetingAdvisor preBookedMeetingAdvisor) {
        this.source = preBookedMeetingAdvisor;
    }

    public int getType() {
        return 0;
    }
}
