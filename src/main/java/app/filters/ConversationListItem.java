/*
 * Wraps a Conversation as a list row of view type 0 and dates it by the last message in its list.
 */
package app.filters;

import app.messages2.Conversation;
import app.messages2.Message2;

import java.time.LocalDateTime;
import java.util.List;

public final class ConversationListItem extends ListItem {
    public final Conversation conversation;

    public ConversationListItem(Conversation conversation) {
        this.conversation = conversation;
    }

    @Override
    public final int getViewType() {
        return 0;
    }

    @Override
    public final Object getItem() {
        return this.conversation;
    }

    @Override
    public final LocalDateTime getDate() {
        // The last element is taken as the newest message, so an empty message list throws
        // IndexOutOfBoundsException.
        List<Message2> messages = this.conversation.getMessages();
        Message2 latest = messages.get(messages.size() - 1);
        return latest.getDate();
    }
}
