/*
 * Completes a pending agent message on the chat service. Unless the service is stopped, it resets
 * the service counter, clears the message's pending flag, pushes the updated message and removes
 * it from the pending list. It then notifies change listeners.
 */
package app.chat;

import func.throwing.ThrowingRunnable;
import nb.features.textchat.TextChatBackgroundService;
import startchat.AgentMessage;

public final class ChatRemoveRunnable implements ThrowingRunnable {
    public final TextChatBackgroundService service;
    public final AgentMessage message;

    public ChatRemoveRunnable(final TextChatBackgroundService service, final AgentMessage message) {
        this.service = service;
        this.message = message;
    }

    @Override // func.throwing.ThrowingRunnable
    public final void run() {
        boolean running = TextChatBackgroundService.isRunning;
        final TextChatBackgroundService service = this.service;

        // A stopped service is left as it is, so the message stays pending and listeners are not
        // notified.
        if (service.isStopped()) {
            return;
        }

        service.counter = 0;
        final AgentMessage message = this.message;
        message.pending = false;
        service.updateMessage(message, true, false);
        service.pendingMessages.remove(message);
        service.changeNotifier.notifyChanged();
    }
}
