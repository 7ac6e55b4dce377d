/*
 * Checked-change listener for not-helpful feedback on an agent-joined item, the counterpart of
 * HelpfulToggleListener on the same holder type. Checking clears thumb-up and applies NEGATIVE,
 * and unchecking applies NEGATIVE_REMOVED. An analytics interaction is logged before each applied
 * change.
 */
package app.chat.ui;

import android.widget.CompoundButton;

import app.analytics2.Analytics;
import app.analytics2.InteractionEvent;
import app.model.MessageFeedback;
import chat.event.ChatbotEventFactory;
import textchat.items.AgentJoinedItem;

public final class NotHelpfulToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final AgentMessageViewHolder holder;
    public final AgentJoinedItem item;

    public NotHelpfulToggleListener(AgentMessageViewHolder agentMessageViewHolder, AgentJoinedItem agentJoinedItem) {
        this.holder = agentMessageViewHolder;
        this.item = agentJoinedItem;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        AgentMessageViewHolder agentMessageViewHolder = this.holder;
        if (z) {
            // If thumb-up carries HelpfulToggleListener, that listener then fires with false, sees
            // this box checked and returns, so one NEGATIVE is the only feedback sent.
            agentMessageViewHolder.thumbUpCheckBox.setChecked(false);
        }
        // Skips feedback when the uncheck comes while thumb-up is checked.
        if (!z && agentMessageViewHolder.thumbUpCheckBox.isChecked()) {
            return;
        }
        MessageFeedback messageFeedback = z ? MessageFeedback.NEGATIVE : MessageFeedback.NEGATIVE_REMOVED;
        Analytics.trackInteraction("chat-feedback-message-nothelpful", InteractionEvent.ComponentType.BUTTON, null, null, ChatbotEventFactory.create(), null);
        AgentMessageViewHolder.applyFeedback(messageFeedback, this.item);
    }
}
