/*
 * Runnable that sets the max width of an agent message's text: when constrained it uses the
 * holder's card width computed for the message and its position, otherwise it lifts the limit.
 */
package app.chat.ui;

import textchat.items.AgentMessageItem;
import textchat.items.ChatEvent;

public final class MaxWidthUpdater implements Runnable {
    public final boolean constrained;
    public final AgentMessageViewHolder2 holder;
    public final ChatEvent event;
    public final int position;

    public MaxWidthUpdater(boolean z, AgentMessageViewHolder2 agentMessageViewHolder, ChatEvent chatEvent, int i) {
        this.constrained = z;
        this.holder = agentMessageViewHolder;
        this.event = chatEvent;
        this.position = i;
    }

    @Override
    public final void run() {
        boolean z = this.constrained;
        AgentMessageViewHolder2 agentMessageViewHolder = this.holder;
        if (z) {
            // event must be an AgentMessageItem on this path only; the unconstrained path never
            // casts it.
            agentMessageViewHolder.messageText.setMaxWidth(agentMessageViewHolder.calculateCardWidth((AgentMessageItem) this.event, this.position));
        } else {
            // Integer.MAX_VALUE acts as no upper bound.
            agentMessageViewHolder.messageText.setMaxWidth(Integer.MAX_VALUE);
        }
    }
}
