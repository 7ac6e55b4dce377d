package app.camera3

import app.analytics2.Analytics
import chat.event.ChatbotEventFactory

/**
 * Run when the customer refuses the phone permission for a call the chat bot started: the refusal
 * is logged as a chat error; no call is placed.
 */
class PermissionRequestContract : Runnable {
    override fun run() {
        Analytics.tracker.logException(null, "chat_error", "Call phone permission denied", null, ChatbotEventFactory.create())
    }
}
