package app.mappers;

import app.filters.ConversationListItem;
import app.messages2.Conversation;

/**
 * Wraps a loaded thread as the list item the message list and its filters work on.
 */
public final class MessageFormatter implements I8.g_2<Conversation, ConversationListItem> {
    @Override
    public final ConversationListItem apply_2(Conversation conversation) {
        return new ConversationListItem(conversation);
    }
}
