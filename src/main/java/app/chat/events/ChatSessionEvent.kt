package app.chat.events

import textchat.items.ChatEvent

/**
 * Posted on the bus when the chat session changes state: [type] is the new state, [text] the
 * title or message to show for it, and [item] the message to add to the list, if any.
 */
class ChatSessionEvent(
    val type: Type,
    val text: String? = null,
    val item: ChatEvent? = null
) {
    enum class Type {
        INITIALIZING,
        READY,
        CLOSED,
        ERROR,
        COMPLETED
    }

    override fun toString(): String = "ChatSessionEvent(type=$type, text=$text, item=$item)"
}
