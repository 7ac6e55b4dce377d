/*
 * Binds a prebooked meeting row: the advisor name with a spoken description, a formatted date and
 * time range, and a join button. Whether the meeting can be joined decides what the line under the
 * date shows. Joinable meetings show start-time text. Other meetings show an online-meeting label,
 * or the address with the button hidden when the meeting is in person.
 */
package app.support.faq

import adapter.ViewHolderBase
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cydalia.ncc.NccButton
import nb.common.format.DateFormatter
import faq.model.common.uitoolkit.R as UiToolkitR
import nb.features.support.R
import nb.features.support.view.SupportScheduledMeetings
import app.prebooking.PreBookedMeetingDetails
import java.time.format.FormatStyle

class ScheduledMeetingViewHolder : ViewHolderBase<Any>() {

    lateinit var advisorName: TextView
    lateinit var meetingDateTime: TextView
    lateinit var meetingAddress: TextView
    lateinit var advisorImage: ImageView
    lateinit var meetingButtonEdit: NccButton
    lateinit var meetingButtonJoin: NccButton

    override fun bind(item: Any) {
        val scheduledMeetingDetails = item as PreBookedMeetingDetails
        advisorName.text = scheduledMeetingDetails.advisorName
        // Screen readers hear the advisor name inside the localized meeting-with sentence rather
        // than the bare name.
        advisorName.setContentDescription(
            String.format(
                itemView.context.getString(UiToolkitR.string.MySupport_Accessibility_MeetingWith),
                scheduledMeetingDetails.advisorName
            )
        )
        // Builds the medium date, a comma and the start time, then appends " - " and the end time
        // when there is one. Without a start time the text is null, and the end time is ignored.
        var dateText = scheduledMeetingDetails.meetingStartTime?.let {
            "${DateFormatter.getInstance().formatDate(it, FormatStyle.MEDIUM, null, false)}, " +
                "${DateFormatter.getInstance().formatTime(it)}"
        }
        if (!dateText.isNullOrEmpty() && scheduledMeetingDetails.meetingEndTime != null) {
            val formatter = DateFormatter.getInstance()
            dateText = "$dateText - ${formatter.formatTime(scheduledMeetingDetails.meetingEndTime!!)}"
        }
        meetingDateTime.text = dateText
        val canJoinMeeting =
            SupportScheduledMeetings.canJoin(scheduledMeetingDetails)
        meetingButtonJoin.isEnabled = canJoinMeeting
        // Visibility is reset on every bind because the in-person branch may have hidden the
        // button for an earlier item in this recycled row.
        meetingButtonJoin.visibility = View.VISIBLE
        if (meetingButtonJoin.isEnabled) {
            val startTime = scheduledMeetingDetails.meetingStartTime
            meetingAddress.text =
                SupportScheduledMeetings.getStartTimeText(startTime, itemView.context)
        } else {
            if (scheduledMeetingDetails.online) {
                meetingAddress.text =
                    itemView.context.getString(UiToolkitR.string.VideoAudioChat_OnlineMeeting)
            } else {
                meetingAddress.text = scheduledMeetingDetails.address
                meetingButtonJoin.visibility = View.GONE
            }
        }
    }

    override fun initViews() {
        advisorName = itemView.findViewById(R.id.scheduled_meeting_advisor_name)
        meetingDateTime = itemView.findViewById(R.id.scheduled_meeting_datetime)
        meetingAddress = itemView.findViewById(R.id.scheduled_meeting_address)
        advisorImage = itemView.findViewById(R.id.scheduled_meeting_advisor_image)
        meetingButtonEdit = itemView.findViewById(R.id.scheduled_meeting_button_edit)
        meetingButtonJoin = itemView.findViewById(R.id.scheduled_meeting_button_join)
    }
}
