/*
 * Matches a pre-booked meeting whose meetingId equals the given typeId; a null or other-typed
 * argument makes the cast throw.
 */
package app.cydalia.internal

import nb.features.assistant_common.model.prebooked.PreBookedMeetingDetails
import java.util.function.Predicate

class MeetingTypePredicate(private val typeId: Int) : Predicate<Any?> {

    override fun test(meeting: Any?): Boolean {
        return (meeting as PreBookedMeetingDetails).meetingId == typeId
    }
}
