/*
 * Reacts to the result of a chat subscription lookup and takes one of three paths. With no
 * subscriptions and notifications enabled, it records analytics, shows a disconnected info
 * message, clears the notifier's stored sticky events and asks for the minimized label. With no
 * subscriptions and notifications off, it simply starts the chat again. With subscriptions, it
 * resumes the first one: it stores the chat, updates the service state, shows a waiting status,
 * resets the unread count and sends feedback in the background.
 */
package app.chat

import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import textchat.items.InfoMessageItem
import app.chat.model.Chat
import app.chat.model.ChatSubscriptions
import app.labelcount.LabelStateEvent
import chat.event.ChatbotEventFactory
import func.throwing.ThrowingConsumer
import faq.model.common.uitoolkit.R
import nb.features.textchat.TextChatBackgroundService

class ChatStateConsumer<T>(
    val notifyEnabled: Boolean,
    val service: TextChatBackgroundService,
    val sessionId: String,
    val agentId: String,
    val keepAlive: Boolean,
    val resume: Boolean,
) : ThrowingConsumer<Any?> {

    override fun accept(arg: Any?) {
        // The argument is cast without a check, so anything other than ChatSubscriptions throws
        // ClassCastException.
        val subscriptions = (arg as ChatSubscriptions).subscriptions
        val infoType = InteractionEvent.ComponentType.OTHER
        if (subscriptions.isEmpty()) {
            if (notifyEnabled) {
                Analytics.trackInteraction(
                    "chat push notification",
                    infoType,
                    "customer joins the chat, but agent left",
                    customData = ChatbotEventFactory.create(),
                )
                TextChatBackgroundService.Companion
                val bus = service.getEventBus()
                val string: String = service.getContext().getString(R.string.TextChat_SessionDisconnected)
                val infoMessageItem = InfoMessageItem(string)
                service.events.publish(infoMessageItem)
                val chatMessageNotifier = service.getNotifier()
                val countEvent = chatMessageNotifier.lastUnreadEvent
                val notifierBus = chatMessageNotifier.eventBus
                // Each sticky event is removed from the bus before its reference is cleared, so
                // the notifier keeps neither a stale unread count nor a stale status; a null
                // reference means nothing was stored.
                if (countEvent != null) {
                    notifierBus.removeSticky(countEvent)
                    chatMessageNotifier.lastUnreadEvent = null
                }
                val statusEvent = chatMessageNotifier.lastStatusMessage
                if (statusEvent != null) {
                    notifierBus.removeSticky(statusEvent)
                    chatMessageNotifier.lastStatusMessage = null
                }
                val bus2 = service.getEventBus()
                bus2.postSticky(LabelStateEvent(LabelStateEvent.LabelMode.SHOW_MINIMIZED_LABEL))
                return
            }
            TextChatBackgroundService.Companion
            // With notifications off, an empty result reuses the constructor values to open a new
            // chat instead of reporting the disconnect.
            service.startChat(sessionId, agentId, keepAlive, resume)
            return
        }

        if (notifyEnabled) {
            Analytics.trackInteraction(
                "chat push notification",
                infoType,
                "user continued chat",
                customData = ChatbotEventFactory.create(),
            )
        }
        // Only the first subscription is used; any further entries are ignored.
        val chatId = subscriptions[0].chatId
        service.chat = Chat(chatId)
        service.updateState(1)
        service.getNotifier().postStatusNotification(service.getContext().getString(R.string.TextChat_WaitingForAdviser))
        val chatMessageNotifier2 = service.getNotifier()
        chatMessageNotifier2.resetUnreadCount()
        val chatResponse = service.getChatService().sendFeedback(chatId)
        // Errors are ignored.
        chatResponse.subscribeOn(c9.a_2.b).observeOn(E8.b_2.a()).onErrorComplete().subscribe()
    }

}
