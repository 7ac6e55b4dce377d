/*
 * Shows a received list of pre-booked meetings on ScheduledMeetingPresenter's view. It then counts
 * the meetings that SupportScheduledMeetings.isJoinable accepts and posts that count on the
 * presenter's rxBus.
 */
package app.support

import app.ralvonix.OnlineJoinableMeetingsCountEvent
import app.prebooking.PreBookedMeetingDetails
import nb.features.support.view.SupportScheduledMeetings

class MeetingsListConsumer<T> constructor(
        private val presenter: ScheduledMeetingPresenter
): I8.e_2<T> {
    override fun accept(data: T) {
        // The element type is not checked by the cast; a value that is not a List throws before
        // anything is shown.
        val list = data as List<PreBookedMeetingDetails>
        presenter.view().showMeetings(list)

        // Get the number of meetings which are joinable from list
        var onlineJoinableMeetingsCount = 0
        for (meeting in list) {
            if (SupportScheduledMeetings.isJoinable(meeting)) {
                onlineJoinableMeetingsCount ++
            }
        }

        // The event is posted even for an empty list, and then carries 0.
        val event = OnlineJoinableMeetingsCountEvent(onlineJoinableMeetingsCount)
        presenter.rxBus.post(event)
    }
}
