/*
 * Handles a dialog button that adds a pre-booked meeting to the device calendar. It logs the tap,
 * refuses in demo mode, and otherwise builds a calendar-event insert intent from the meeting's
 * times, advisor name and place. It starts that intent with the meetings view's context. When the
 * meeting has no start time, the view shows a cannot-add message instead.
 */
package app.cydalia.internal

import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import android.content.DialogInterface
import android.content.Intent
import android.provider.CalendarContract
import faq.model.common.uitoolkit.R
import nb.features.assistant_common.model.prebooked.PreBookedMeetingDetails
import nb.features.support.view.SupportScheduledMeetings
import java.time.ZoneId

internal class AddMeetingToCalendarListener(
    private val meetingsView: SupportScheduledMeetings,
    private val meeting: PreBookedMeetingDetails
): DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface?, i: Int) {
        Analytics.trackInteraction(
            "online-meeting-add-to-calendar",
            InteractionEvent.ComponentType.BUTTON,
            null
        )
        // The tap is tracked before this check, so demo-mode taps are still counted.
        if (meetingsView.config.isDemoMode) {
            meetingsView.showMessage(R.string.error_demo_not_supported)
            return
        }

        // A null start time skips to the elvis branch, which shows the cannot-add message. Times
        // are read in the device's default zone and turned into epoch milliseconds; toEpochSecond
        // drops sub-second parts, so a start of 10:30:45.900 yields a value ending in 45000.
        meeting.meetingStartTime?.let { meetingStartTime ->
            val startTime = meetingStartTime
                .atZone(ZoneId.systemDefault())
                .toEpochSecond() * 1000

            // The end time is optional and stays null when the meeting has none.
            val endTime = meeting.meetingEndTime
                ?.atZone(ZoneId.systemDefault())
                ?.toEpochSecond()?.times(1000)

            // An online meeting with an advisor named Smith gives the online subject string, then
            // " - ", then "Smith".
            val subject = buildString {
                if (meeting.online) {
                    append(meetingsView.context.getString(R.string.MySupport_ManageMeeting_CalendarSubjectOnline))
                } else {
                    append(meetingsView.context.getString(R.string.MySupport_ManageMeeting_CalendarSubjectBranch))
                }
                append(" - ")
                append(meeting.advisorName)
            }

            // Online meetings get a fixed location text; branch meetings use the meeting's
            // address.
            val location =
                if (meeting.online) meetingsView.context.getString(R.string.MySupport_ManageMeeting_CalendarLocationOnline)
                else meeting.address

            val calendarIntent = Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTime)
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime)
                .putExtra(CalendarContract.Events.TITLE, subject)
                .putExtra(CalendarContract.Events.EVENT_LOCATION, location)
                .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY)

            meetingsView.context.startActivity(calendarIntent)
        } ?: meetingsView.showMessage(R.string.MySupport_ManageMeeting_CannotAddToCalendar)
    }
}
