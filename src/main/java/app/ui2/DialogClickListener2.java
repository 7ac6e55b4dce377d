package app.ui2;

import android.os.Bundle;
import android.view.View;

import app.filters.ConversationFragment;
import app.filters.ListItem;
import app.filters.MessageItemViewHolder;
import app.filters.PastMeetingDetailsFragment;
import app.messages2.Conversation;
import app.prebooking.Meeting;
import nb.features.messages.view.CommunicationHistoryFragment;

/**
 * Click on a row of the communication history. kind 1 (the only kind the app builds): target is
 * the row's MessageItemViewHolder and extra its ListItem; a conversation opens in a
 * ConversationFragment, a past meeting in a PastMeetingDetailsFragment, both through the list
 * screen's openFragment (which asks for the changed-details result).
 */
public final class DialogClickListener2 implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object extra;

    public DialogClickListener2(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        MessageItemViewHolder holder = (MessageItemViewHolder) this.target;
        CommunicationHistoryFragment fragment = holder.listener.listener;
        Object item = ((ListItem) this.extra).getItem();
        if (item instanceof Conversation) {
            fragment.openFragment(ConversationFragment.newInstance((Conversation) item, false));
        } else if (item instanceof Meeting) {
            PastMeetingDetailsFragment details = new PastMeetingDetailsFragment();
            Bundle args = new Bundle();
            args.putParcelable("EXTRA_PAST_MEETING_DETAILS", (Meeting) item);
            details.setArguments(args);
            fragment.openFragment(details);
        }
    }
}
