/*
 * Reacts to a toggled checkbox in one of two ways chosen by the type given at construction. Type 0
 * passes the new checked state and the row's DetailsViewModel to the unconfirmed-payments
 * presenter as a selection. Any other type handles the helpful box of a chat agent message: it
 * unchecks the opposite box and submits feedback for the message item held in data.
 */
package app.payment.list;

import android.widget.CompoundButton;

import app.analytics2.Analytics;
import app.analytics2.InteractionEvent;
import app.chat.ui.AgentMessageViewHolder2;
import app.dispatch4.UnconfirmedPaymentsPresenter;
import app.model.MessageFeedback;
import chat.event.ChatbotEventFactory;
import nb.features.payment.overview.view.UnconfirmedPaymentsFragment;
import textchat.items.AgentMessageItem;

// Checked-change handler whose behaviour is chosen by type
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int type;
    public final Object target;
    /**
     * Extra payload whose class depends on type: a DetailsViewModel for 0, and an AgentMessageItem
     * otherwise.
     */
    public final Object data;

    public CheckedChangeListener(int i, Object target, Object data) {
        this.type = i;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (type) {
            case 0:
                ((UnconfirmedPaymentsPresenter) ((UnconfirmedPaymentsFragment) target).getPresenter()).selectItem((DetailsViewModel) data, z);
                return;
            default:
                {
                    AgentMessageViewHolder2 holder = (AgentMessageViewHolder2) target;
                    // Helpful and not helpful exclude each other
                    if (z) {
                        holder.thumbDownCheckBox.setChecked(false);
                    }
                    // Example: with thumbs-down on, switching helpful on clears thumbs-down and
                    // sends POSITIVE. Switching helpful off while thumbs-down is off sends
                    // POSITIVE_REMOVED. Switching it off while thumbs-down is on sends nothing.
                    if (z || !holder.thumbDownCheckBox.isChecked()) {
                        MessageFeedback feedback = z ? MessageFeedback.POSITIVE : MessageFeedback.POSITIVE_REMOVED;
                        // The event name is the same for adding and for removing the feedback.
                        Analytics.trackInteraction("chat-feedback-message-helpful", InteractionEvent.ComponentType.BUTTON, null, null,
                                ChatbotEventFactory.create(), null);
                        AgentMessageViewHolder2.submitFeedback(feedback, (AgentMessageItem) this.data);
                    }
                    return;
                }
        }
    }
}
