package meetingadmin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.owner.BaseFragment
import app.prebooking.PreBookedMeetingDetails
import java.time.format.FormatStyle
import nb.common.format.DateFormatter
import nb.features.contact.view.MeetingDetailsView

/**
 * Details of one booked meeting, read as a Parcelable from the [EXTRA_MEETING_DETAILS] argument and
 * shown in a [MeetingDetailsView] (as PastMeetingDetailsFragment shows a past one). Messages about
 * the meeting (for example app.dispatch3.ActionRunnable's "no phone app") are anchored to [rootView].
 */
class MeetingAdminFragment : BaseFragment() {

    /** The screen's view; set in onCreateView. */
    lateinit var rootView: View
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val detailsView = MeetingDetailsView(inflater.context, null)
        detailsView.setSeparatorHeight(com.cydalia.ncc.R.dimen.ncc_separator_height)
        rootView = detailsView

        val meeting = arguments?.getParcelable<PreBookedMeetingDetails>(EXTRA_MEETING_DETAILS)
            ?: return detailsView
        showMeeting(detailsView, meeting)
        return detailsView
    }

    private fun showMeeting(view: MeetingDetailsView, meeting: PreBookedMeetingDetails) {
        val advisor = meeting.advisorName
            ?: getString(faq.model.common.uitoolkit.R.string.MyMessages_CydaliaCustomerService)
        // A branch meeting with an address shows it under the advisor; other meetings show the
        // advisor alone.
        val address = meeting.address
        if (!meeting.online && !address.isNullOrEmpty()) {
            view.advisorNameDoubleText.visibility = View.VISIBLE
            view.advisorNameDoubleText.setPrimaryText(advisor)
            view.advisorNameDoubleText.setSecondaryText(address)
        } else {
            view.advisorNameSingleText.visibility = View.VISIBLE
            view.advisorNameSingleText.setPrimaryText(advisor)
        }

        view.meetingTopic.visibility = View.GONE
        val start = meeting.meetingStartTime
        if (start != null) {
            val formatter = DateFormatter.getInstance()
            view.meetingDateTime.setPrimaryText(formatter.formatDate(start, FormatStyle.MEDIUM, null, true))
            view.meetingDateTime.setSecondPrimaryText(formatter.formatTime(start))
        } else {
            view.meetingDateTime.visibility = View.GONE
        }

        view.joinButton.visibility = View.GONE
        view.manageActionsButton.visibility = View.GONE
    }

    companion object {
        const val EXTRA_MEETING_DETAILS = "EXTRA_MEETING_DETAILS"

        @JvmStatic
        fun newInstance(meeting: PreBookedMeetingDetails) = MeetingAdminFragment().apply {
            arguments = Bundle().apply { putParcelable(EXTRA_MEETING_DETAILS, meeting) }
        }
    }
}
