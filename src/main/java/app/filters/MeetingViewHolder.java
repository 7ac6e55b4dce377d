/*
 * Fills the shared history row layout from a Meeting. After the base class wires the click, it
 * sets fixed non-draft styles, a relative date and the topic as title. The subtitle and icon are
 * chosen by the location type. A location ordinal outside the three handled ones throws
 * IllegalArgumentException.
 */
package app.filters;

import android.content.Context;
import android.view.View;

import app.prebooking.Meeting;
import app.session2.ServerClock;
import messages.adapter.CommunicationHistoryAdapter;
import nb.common.format.DateFormatter;
import nb.features.messages.R;

public final class MeetingViewHolder extends MessageItemViewHolder<Meeting> {
    @Override
    public final void bind(ListItem<Meeting> item) {
        super.bind(item);

        Meeting meeting = item.getItem();

        Context context = this.itemView.getContext();


        // Meetings never show attachments, a draft label or unread styles, so these are set to
        // their plain states on every bind.
        this.attachments.setVisibility(View.GONE);
        this.draftLabel.setVisibility(View.GONE);
        this.draftLabel.setTextAppearance(R.style.ConversationDraftLabel);

        this.title.setTextAppearance(R.style.ConversationListText);
        this.subtitle.setTextAppearance(R.style.ConversationListText);

        // The date comes from the list item rather than the meeting, and is formatted against the
        // current date of ServerClock.serverTime().
        this.date.setText(
                DateFormatter.Companion.getInstance().formatRelativeDate(item.getDate(), ServerClock.serverTime().toLocalDate(), context)
        );

        this.title.setText(meeting.getTopic());

        // location type ordinals: 0 online, 1 branch, 2 phone
        switch (meeting.getLocationType().ordinal()) {
            case 1:
                // A branch meeting shows the branch name, while online and phone meetings show
                // fixed strings.
                this.subtitle.setText(meeting.getBranchName());
                break;
            case 0:
                this.subtitle.setText(faq.model.common.uitoolkit.R.string.MeetingAdmin_LocationOnline);
                break;
            case 2:
                this.subtitle.setText(faq.model.common.uitoolkit.R.string.G_Household_Phonecall_Mobile);
                break;
            default:
                throw new IllegalArgumentException("not supported meeting type");
        }

        this.sender.setText(meeting.getSenderText(context));

        int icon;
        // The same ordinals choose the icon: branch, online avatar or phone call.
        switch (meeting.getLocationType().ordinal()) {
            case 1:
                icon = R.drawable.meeting_branch;
                break;
            case 0:
                icon = nb.features.onlinemeeting.R.drawable.meeting_avatar_online;
                break;
            case 2:
                icon = nb.features.featurescommon.R.drawable.phone_call;
                break;
            default:
                throw new IllegalArgumentException("not supported meeting location type");
        }
        this.icon.setImageResource(icon);
    }

    public MeetingViewHolder(View v, CommunicationHistoryAdapter listener) {
        super(v, listener);
    }
}
