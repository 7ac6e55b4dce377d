package textchat.items

/**
 * The typing indicator row. isConnected tells whether an agent is connected (the bot avatar shows)
 * or the chat still waits for one.
 */
class ChatEventConnected(val isConnected: Boolean) : ChatEvent(ChatEvent.ViewType.VIEWTYPE_AGENT_TYPING)
{
    override fun equals(other: Any?): Boolean
    {
        if (this === other)
        {
            return true
        }
        if (other !is ChatEventConnected)
        {
            return false
        }
        return isConnected == other.isConnected
    }

    override fun hashCode(): Int
    {
        return isConnected.hashCode()
    }

    override fun toString(): String
    {
        return "TextChatTypingItem(isConnected=$isConnected)"
    }
}
