package app.chat.events

import textchat.items.ChatEvent

/**
 * Posted on the bus when something happens to the chat's message list: [type] says what, and
 * [item] is the message it concerns, or null for events about the list as a whole.
 */
class ChatItemEvent(
    val type: Type,
    val item: ChatEvent? = null
) {
    enum class Type {
        HIDE_KEYBOARD,
        INITIALIZED,
        SELF_MESSAGE,
        AGENT_MESSAGE,
        CHATBOT_MESSAGE,
        AGENT_JOINED,
        MESSAGES_RELOADED,
        AGENT_TYPING,
        CHATBOT_NOT_AVAILABLE,
        CHATBOT_TO_AGENT,
        CHATBOT_COMPLETION,
        SELF_CARD_MESSAGE,
        AGENT_APPEARANCE,
        HTML_STEP_UP,
        CHAT_UPDATE,
        REQUEST_PERMISSIONS,
        SESSION_END,
        ERROR_REFRESH
    }

    override fun toString(): String = "ChatItemEvent(type=$type, item=$item)"
}
