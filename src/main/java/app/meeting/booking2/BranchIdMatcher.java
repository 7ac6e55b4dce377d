/*
 * Matches a PreBookedMeetingTopic whose topic code equals the integer given at construction; a
 * non-topic element throws ClassCastException.
 */
package app.meeting.booking2;

import java.util.function.Predicate;

import app.prebooking.PreBookedMeetingTopic;

public final class BranchIdMatcher implements Predicate {
    public final int branchId;

    public BranchIdMatcher(int i) {
        this.branchId = i;
    }

    @Override
    public final boolean test(Object obj) {
        return ((PreBookedMeetingTopic) obj).getTopicCode() == this.branchId;
    }
}
