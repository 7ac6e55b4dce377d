/*
 * Launches an online meeting once the customer's details arrive. It tracks a step-up interaction,
 * stops the chat service, starts the meeting with the customer's first and last name plus the
 * meeting's host and id, and then closes the chat.
 */
package app.chat.meeting

import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import chat.event.ChatbotEventFactory
import customer.Customer
import func.throwing.ThrowingConsumer
import textchat.items.OnlineMeetingStepUpItem

internal class OnlineMeetingStepUpHandler(
    private val controller: TextChatPresenter,
    private val item: OnlineMeetingStepUpItem,
) : ThrowingConsumer<Customer> {
    override fun accept(user: Customer) {
        Analytics.tracker.trackInteraction(
            /*interactionId=*/"Step up",
            InteractionEvent.ComponentType.OTHER,
            value = "Advisor steps up chat session to online meeting",
            customData = ChatbotEventFactory.create()
        )
        val firstName = user.firstName
        val lastName = user.lastName
        val advisorName = item.meeting.host
        val profileImageUrl = item.meeting.id
        // The chat service is stopped before the view switches to the meeting.
        controller.chatService.stop()
        controller.view().run {
            startOnlineMeeting(firstName, lastName, advisorName, profileImageUrl)
            closeChat()
        }
    }
}
