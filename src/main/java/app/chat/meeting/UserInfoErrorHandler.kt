/*
 * Fallback when the customer's details cannot be loaded. It still stops the chat service and
 * starts the online meeting, using empty first and last names with the meeting's host and id. It
 * then closes the chat and logs the error as chat_error.
 */
package app.chat.meeting

import app.analytics2.Analytics
import chat.event.ChatbotEventFactory
import func.throwing.ThrowingConsumer
import textchat.items.OnlineMeetingStepUpItem

internal class UserInfoErrorHandler(
    private val controller: TextChatPresenter,
    private val item: OnlineMeetingStepUpItem,
) : ThrowingConsumer<Throwable> {
    override fun accept(error: Throwable) {
        val advisorName = item.meeting.host
        val advisorImageUrl = item.meeting.id
        controller.chatService.stop()
        controller.view().run {
            startOnlineMeeting("", "", advisorName, advisorImageUrl)
            closeChat()
        }
        Analytics.tracker.logException(
            error,
            "chat_error",
            "Failed to get user info for launching online meeting",
            null,
            ChatbotEventFactory.create()
        )
    }
}
