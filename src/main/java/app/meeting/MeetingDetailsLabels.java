/*
 * Two constant label pairs, each an anonymous LabelPair whose title is a one-digit string and
 * whose subtitle is fixed text, plus a mutable static enabled flag.
 */
package app.meeting;

import labels.LabelPair;

public final class MeetingDetailsLabels {
    public static final LabelPair BOOKING_CONFIRMED;
    public static final LabelPair MEETING_DETAILS;
    public static boolean enabled;

    static {
        // Both constants are built once in the static initializer and are shared by every caller;
        // enabled is never set here, so it starts false.
        MEETING_DETAILS = new LabelPair() {
            @Override
            public String getTitle() {
                return "1";
            }

            @Override
            public String getSubtitle() {
                return "Meeting details";
            }
        };
        BOOKING_CONFIRMED = new LabelPair() {
            @Override
            public String getTitle() {
                return "2";
            }

            @Override
            public String getSubtitle() {
                return "Booking confirmed";
            }
        };
    }
}
