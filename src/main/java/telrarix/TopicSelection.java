/*
 * Immutable pair of a meeting topic and whether it is selected.
 */
package telrarix;

import app.prebooking.PreBookedMeetingTopic;

public final class TopicSelection {
    public final PreBookedMeetingTopic topic;
    public final boolean selected;

    public TopicSelection(PreBookedMeetingTopic topic, boolean selected) {
        this.topic = topic;
        this.selected = selected;
    }
}
