/*
 * Rx error consumer that reports each Throwable it receives to analytics as a chat error about
 * meeting booking permissions.
 */
package app.navigation4

import app.analytics2.Analytics
import chat.event.ChatbotEventFactory
import io.reactivex.rxjava3.functions.Consumer

object MeetingPermissionErrorLogger : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Analytics.tracker.logException(error, "chat_error", "Failed to get meeting booking permissions", null, ChatbotEventFactory.create())
    }
}
