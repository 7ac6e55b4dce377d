/*
 * View holder that fills a MeetingDetailsView with a booked meeting's advisor, place, date and
 * time, and shows a join button for online meetings. initViews must run before bind, since bind
 * uses the view it finds.
 */
package telrarix;

import java.time.LocalDateTime;
import java.time.format.FormatStyle;

import adapter.ViewHolderBase;
import app.calls.VideoCallSupport;
import app.prebooking.PreBookedMeetingDetails;
import nb.common.format.DateFormatter;
import nb.features.contact.R;
import nb.features.contact.view.MeetingDetailsView;
import android.view.View;

public class MeetingDetailsPresenter extends ViewHolderBase {
    public MeetingDetailsView detailsView;

    @Override
    public void initViews() {
        detailsView = (MeetingDetailsView) itemView.findViewById(R.id.meeting_details_view);
    }

    @Override
    public void bind(Object item) {
        // A null item changes nothing, so a recycled holder keeps whatever an earlier bind set.
        final PreBookedMeetingDetails meetingDetails = (PreBookedMeetingDetails) item;
        final MeetingDetailsView meetingDetailsView = detailsView;
        if (meetingDetails != null) {
            meetingDetailsView.advisorNameDoubleText.setVisibility(View.VISIBLE);
            meetingDetailsView.advisorNameDoubleText.setPrimaryText(meetingDetails.getAdvisorName());
            // Online meetings show a localized online-meeting label instead of the address.
            meetingDetailsView.advisorNameDoubleText.setSecondaryText(meetingDetails.getOnline() ? meetingDetailsView.getResources().getString(faq.model.common.uitoolkit.R.string.VideoAudioChat_OnlineMeeting) : meetingDetails.getAddress());
            meetingDetailsView.meetingTopic.setVisibility(View.GONE);
            LocalDateTime meetingStartTime = meetingDetails.getMeetingStartTime();
            // The date uses the MEDIUM style, and the time goes in the item's second primary text.
            meetingDetailsView.meetingDateTime.setPrimaryText(DateFormatter.Companion.getInstance().formatDate(meetingStartTime, FormatStyle.MEDIUM, null, true));
            meetingDetailsView.meetingDateTime.setSecondPrimaryText(DateFormatter.Companion.getInstance().formatTime(meetingStartTime));
            // The join button appears only for online meetings when peer connection support is
            // loaded, and it is enabled only when getCanJoin is true.
            if (meetingDetails.getOnline() && VideoCallSupport.isPeerConnectionLoaded()) {
                meetingDetailsView.joinButton.setVisibility(View.VISIBLE);
                meetingDetailsView.joinButton.setEnabled(meetingDetails.getCanJoin());
            } else {
                meetingDetailsView.joinButton.setVisibility(View.GONE);
            }
            meetingDetailsView.manageActionsButton.setVisibility(View.VISIBLE);
            return;
        }
    }
}
