/*
 * Logs a failure to load meeting booking permissions as a chat_error exception with chatbot event
 * data, without rethrowing the error or changing the chat.
 */
package app.chat.meeting

import app.analytics2.Analytics
import chat.event.ChatbotEventFactory
import func.throwing.ThrowingConsumer

internal object BookingPermissionErrorHandler : ThrowingConsumer<Throwable> {
    override fun accept(error: Throwable) {
        Analytics.tracker.logException(
            error,
            "chat_error",
            "Failed to get meeting booking permissions",
            null,
            ChatbotEventFactory.create()
        )
    }
}
