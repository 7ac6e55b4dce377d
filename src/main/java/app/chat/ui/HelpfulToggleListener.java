/*
 * Checked-change listener for helpful feedback on an agent-joined item. Checking clears the
 * thumb-down box and applies POSITIVE, and unchecking applies POSITIVE_REMOVED. An analytics
 * interaction is tracked before each applied change.
 */
package app.chat.ui;

import android.widget.CompoundButton;

import app.analytics2.Analytics;
import app.analytics2.InteractionEvent;
import app.model.MessageFeedback;
import chat.event.ChatbotEventFactory;
import textchat.items.AgentJoinedItem;

public final class HelpfulToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final AgentMessageViewHolder holder;
    public final AgentJoinedItem item;

    public HelpfulToggleListener(AgentMessageViewHolder agentMessageViewHolder, AgentJoinedItem agentJoinedItem) {
        this.holder = agentMessageViewHolder;
        this.item = agentJoinedItem;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        AgentMessageViewHolder agentMessageViewHolder = this.holder;
        if (z) {
            // Clearing thumb-down can fire that box's own listener; if it is
            // NotHelpfulToggleListener, it sees thumb-up already checked and returns, so only
            // POSITIVE is sent.
            agentMessageViewHolder.thumbDownCheckBox.setChecked(false);
        }
        // Returns early when thumb-down is checked, as when this uncheck comes from switching to
        // thumb-down.
        if (!z && agentMessageViewHolder.thumbDownCheckBox.isChecked()) {
            return;
        }
        MessageFeedback messageFeedback = z ? MessageFeedback.POSITIVE : MessageFeedback.POSITIVE_REMOVED;
        Analytics.trackInteraction("chat-feedback-message-helpful", InteractionEvent.ComponentType.BUTTON, null, null, ChatbotEventFactory.create(), null);
        AgentMessageViewHolder.applyFeedback(messageFeedback, this.item);
    }
}
