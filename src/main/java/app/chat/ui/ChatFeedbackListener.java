/*
 * Checked-change listener that records not-helpful feedback for one agent message. Checking the
 * box clears the holder's thumb-up box and submits NEGATIVE, and unchecking it submits
 * NEGATIVE_REMOVED. Each submitted change is also tracked in analytics.
 */
package app.chat.ui;

import android.widget.CompoundButton;

import app.analytics2.Analytics;
import app.analytics2.InteractionEvent;
import app.model.MessageFeedback;
import chat.event.ChatbotEventFactory;
import textchat.items.AgentMessageItem;

public final class ChatFeedbackListener implements CompoundButton.OnCheckedChangeListener {
    public final AgentMessageViewHolder2 holder;
    public final AgentMessageItem item;

    public ChatFeedbackListener(AgentMessageViewHolder2 agentMessageViewHolder2, AgentMessageItem agentMessageItem) {
        this.holder = agentMessageViewHolder2;
        this.item = agentMessageItem;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        AgentMessageViewHolder2 agentMessageViewHolder2 = this.holder;
        // Android calls this after the state has changed, so z is the new checked state of the
        // button this listener sits on.
        if (z) {
            agentMessageViewHolder2.thumbUpCheckBox.setChecked(false);
        }
        // An uncheck that arrives while thumb-up is already checked returns early, so moving the
        // choice to thumb-up sends no NEGATIVE_REMOVED.
        if (!z && agentMessageViewHolder2.thumbUpCheckBox.isChecked()) {
            return;
        }
        MessageFeedback messageFeedback = z ? MessageFeedback.NEGATIVE : MessageFeedback.NEGATIVE_REMOVED;
        Analytics.trackInteraction("chat-feedback-message-nothelpful", InteractionEvent.ComponentType.BUTTON, null, null, ChatbotEventFactory.create(), null);
        AgentMessageViewHolder2.submitFeedback(messageFeedback, this.item);
    }
}
