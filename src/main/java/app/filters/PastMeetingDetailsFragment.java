/*
 * Shows the details of a past meeting passed in the arguments. It inflates the layout, fills the
 * title, advisor name, topic and date-time views of a MeetingDetailsView, and hides the join and
 * manage buttons. With no arguments or no meeting, it returns the bare layout. After the view is
 * created, it sets up and then refreshes the insights helper for this fragment.
 */
package app.filters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.dispatch7.InsightsUtils;
import app.owner.BaseFragment;
import app.prebooking.Meeting;
import app.prebooking.Participant;
import app.ui.util.StringUtils;
import com.cydalia.ncc.NccSingleTextItem;
import nb.common.format.DateFormatter;
import nb.features.contact.view.MeetingDetailsView;
import nb.features.messages.R;

import java.time.format.FormatStyle;

public class PastMeetingDetailsFragment extends BaseFragment {

    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        // inflate views
        View view = inflater.inflate(R.layout.past_meeting_details, container, false);

        MeetingDetailsView fragmentView = view.findViewById(R.id.past_meeting_details);
        // The separator height is set before the early returns, so even a layout left unfilled
        // gets it.
        fragmentView.setSeparatorHeight(com.cydalia.ncc.R.dimen.ncc_separator_height);

        // Missing arguments or a missing parcelled meeting leave the layout unfilled rather than
        // failing.
        if (getArguments() == null) {
            return view;
        }

        Meeting pastMeeting = getArguments().getParcelable("EXTRA_PAST_MEETING_DETAILS");

        if (pastMeeting == null) {
            return view;
        }

        //region title
        NccSingleTextItem messageTitle = view.findViewById(R.id.past_meeting_details_title);

        // location type ordinals: 0 online, 1 branch, 2 phone
        switch (pastMeeting.getLocationType().ordinal()) {
            case 0:
                messageTitle.setPrimaryText(getResources().getString(faq.model.common.uitoolkit.R.string.BookMeeting_OnlineMeetingOption_Title));
                break;
            case 2:
                messageTitle.setPrimaryText(getResources().getString(faq.model.common.uitoolkit.R.string.G_Household_Phonecall_Mobile));
                break;
            case 1:
                messageTitle.setPrimaryText(getResources().getString(faq.model.common.uitoolkit.R.string.BookMeeting_BranchMeetingOption_Title));
                break;
            default:
                // Any other ordinal hides the title instead of throwing.
                messageTitle.setVisibility(View.GONE);
        }
        //endregion

        //region other views
        String name = null;
        // The first advisor or chatbot participant supplies the name. If there is none, name stays
        // null and the customer-service text is shown instead.
        for (Participant participant : pastMeeting.getParticipants()) {
            if (participant.getRole() == Participant.Role.ADVISOR || participant.getRole() == Participant.Role.CHATBOT) {
                name = participant.getName();
                break;
            }
        }

        String position = pastMeeting.getBranchName();

        // Only a branch meeting that has a branch name uses the two-line item, with the branch as
        // its second line. Every other case uses the single-line item.
        if (pastMeeting.getLocationType() == Meeting.LocationType.BRANCH && position != null) {
            fragmentView.advisorNameDoubleText.setVisibility(View.VISIBLE);

            fragmentView.advisorNameDoubleText.setPrimaryText(name == null ? fragmentView.getResources().getString(faq.model.common.uitoolkit.R.string.MyMessages_CydaliaCustomerService) : name);
            fragmentView.advisorNameDoubleText.setSecondaryText(position);
        } else {
            fragmentView.advisorNameSingleText.setVisibility(View.VISIBLE);

            fragmentView.advisorNameSingleText.setPrimaryText(name == null ? fragmentView.getResources().getString(faq.model.common.uitoolkit.R.string.MyMessages_CydaliaCustomerService) : name);
        }

        // An empty or missing topic hides the topic row.
        if (StringUtils.isNullOrEmpty(pastMeeting.getTopic())) {
            fragmentView.meetingTopic.setVisibility(View.GONE);
        } else {
            fragmentView.meetingTopic.setPrimaryText(pastMeeting.getTopic());
        }

        // The date is shown in medium style with the time as a second primary text, both taken
        // from the same meeting date-time.
        fragmentView.meetingDateTime.setPrimaryText(DateFormatter.Companion.getInstance().formatDate(pastMeeting.getDateTime(), FormatStyle.MEDIUM, null, true));
        fragmentView.meetingDateTime.setSecondPrimaryText(DateFormatter.Companion.getInstance().formatTime(pastMeeting.getDateTime()));

        // The join and manage actions are hidden for every meeting shown here.
        fragmentView.joinButton.setVisibility(View.GONE);
        fragmentView.manageActionsButton.setVisibility(View.GONE);

        //endregion

        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        InsightsUtils.lazyInject(this).setUp();

        InsightsUtils.lazyInject(this).refresh();
    }
}
