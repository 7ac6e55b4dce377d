/*
 * Fills a communication-history row from a Conversation. After the base class wires the click, it
 * sets the date, sent mark, title, preview, sender, icon, attachment mark and unread styles from
 * the conversation and its last message. Only the chat, advisor and information categories are
 * handled, and any other category throws IllegalArgumentException. The conversation needs at least
 * one message, because every step reads the last one.
 */
package app.filters;

import android.content.Context;
import android.text.Html;
import android.view.View;

import app.messages.LinkPatterns;
import app.messages2.Conversation;
import app.messages2.Message2;
import app.session2.Preconditions;
import app.session2.ServerClock;
import app.ui.util.StringUtils;
import messages.adapter.CommunicationHistoryAdapter;
import nb.common.format.DateFormatter;
import nb.features.messages.R;

public final class ConversationViewHolder extends MessageItemViewHolder<Conversation> {

    @Override
    public final void bind(ListItem<Conversation> item) {
        super.bind(item);

        Conversation conversation = item.getItem();

        // Rejects a conversation without messages before the last-message lookups below.
        Preconditions.checkArgument(!conversation.getMessages().isEmpty());

        final View itemView = this.itemView;
        Context context = itemView.getContext();

        this.container.setVisibility(View.VISIBLE);

        // The last element of the message list is the message this row describes.
        Message2 lastMessage = conversation.getMessages().get(conversation.getMessages().size() - 1);

        if (lastMessage != null) {
            // The date is formatted relative to the date of ServerClock.serverTime(), not the
            // device clock.
            this.date.setText(
                    DateFormatter.Companion.getInstance().formatRelativeDate(lastMessage.getDate(), ServerClock.serverTime().toLocalDate(), context)
            );

            // The sent mark shows only for an advisor conversation whose last message came from
            // the customer and is marked sent. For example, an advisor's reply as the last message
            // hides it.
            boolean showSent = false;
            if (conversation.getCategory() == Conversation.ConversationCategory.ADVISOR && lastMessage.getSender().isCustomer() && lastMessage.isSent()) {
                showSent = true;
            }
            this.sent.setVisibility(showSent ? View.VISIBLE : View.GONE);
        } else {
            this.date.setText(null);
        }

        // Chat rows get a fixed chat-history title, while advisor and information rows show the
        // conversation's topic.
        if (conversation.getCategory() == Conversation.ConversationCategory.CHAT) {
            this.title.setText(faq.model.common.uitoolkit.R.string.MyMessages_ChatHistory);
        } else if (conversation.getCategory() == Conversation.ConversationCategory.ADVISOR || conversation.getCategory() == Conversation.ConversationCategory.INFORMATION) {
            this.title.setText(conversation.getTopic());
        } else {
            throw new IllegalArgumentException("not supported conversation category");
        }


        if (conversation.getCategory() == Conversation.ConversationCategory.ADVISOR
                || conversation.getCategory() == Conversation.ConversationCategory.INFORMATION
                || conversation.getCategory() == Conversation.ConversationCategory.CHAT) {

            // A null or empty text shows the no-message placeholder instead of a preview.
            if (StringUtils.isNullOrEmpty(lastMessage.getText())) {
                this.subtitle.setText(faq.model.common.uitoolkit.R.string.MyMessages_NoMessage);
            } else {
                // HTML markup is flattened to plain text first, so tags never appear in the
                // preview.
                String messageTextStripped = Html.fromHtml(lastMessage.getText(), Html.FROM_HTML_MODE_COMPACT).toString();
                // Each match of the link pattern is replaced by its first capture group, so only
                // that part of the matched text stays.
                messageTextStripped = LinkPatterns.LINK_PATTERN.matcher(messageTextStripped).replaceAll("$1");

                // The preview is capped at 100 characters, and Math.min keeps substring in range
                // for shorter text. For example, a 40-character text is kept whole, while a
                // 250-character one is cut to its first 100.
                this.subtitle.setText(messageTextStripped.substring(0, Math.min(100, messageTextStripped.length())));
            }
        } else {
            throw new IllegalArgumentException("not supported conversation category");
        }

        // An advisor draft shows the draft label and draft icon in place of the sender. Every
        // other row shows the sender name and a category icon chosen by whether the customer sent
        // the last message.
        if (conversation.getCategory() == Conversation.ConversationCategory.ADVISOR && conversation.isDraft()) {
            this.draftLabel.setVisibility(View.VISIBLE);
            this.sender.setVisibility(View.GONE);
            this.icon.setImageResource(R.drawable.messages_draft);
        } else {
            this.draftLabel.setVisibility(View.GONE);
            this.sender.setVisibility(View.VISIBLE);

            this.sender.setText(lastMessage.getSenderName(itemView.getContext(), conversation.getCategory()));

            this.icon.setImageResource(conversation.getCategory().getIconRes(lastMessage.getSender().isCustomer()));
        }

        if (conversation.hasAttachments()) {
            this.attachments.setVisibility(View.VISIBLE);
        } else {
            this.attachments.setVisibility(View.GONE);
        }


        // Unread rows switch the draft label, title and preview to the unread styles. The else
        // branch sets the normal styles back, so a reused holder does not keep the unread look.
        if (conversation.isUnread()) {
            this.draftLabel.setTextAppearance(R.style.ConversationDraftLabelUnread);

            this.title.setTextAppearance(R.style.ConversationListTextUnread);
            this.subtitle.setTextAppearance(R.style.ConversationListTextUnread);
        } else {
            this.draftLabel.setTextAppearance(R.style.ConversationDraftLabel);

            this.title.setTextAppearance(R.style.ConversationListText);
            this.subtitle.setTextAppearance(R.style.ConversationListText);
        }

    }

    public ConversationViewHolder(View v, CommunicationHistoryAdapter listener) {
        super(v, listener);
    }
}
