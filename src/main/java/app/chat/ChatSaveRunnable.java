/*
 * Wraps one call to the chat service's saveMessageItem for a single agent message item in a
 * ThrowingRunnable. The service and item are captured at construction, so the save can be queued
 * and run later.
 */
package app.chat;

import func.throwing.ThrowingRunnable;
import nb.features.textchat.TextChatBackgroundService;
import textchat.items.AgentMessageItem;

public final class ChatSaveRunnable implements ThrowingRunnable {
    public final TextChatBackgroundService service;
    public final AgentMessageItem item;
    public ChatSaveRunnable(final TextChatBackgroundService service, final AgentMessageItem item) {
        this.service = service;
        this.item = item;
    }

    @Override // func.throwing.ThrowingRunnable
    public final void run() {
        boolean running = TextChatBackgroundService.isRunning;
        service.saveMessageItem(item);
    }
}
