/*
 * Wraps the user's own message, typed as AgentMessage, as a self-message chat row. Two rows are
 * equal exactly when their messages are, and hashCode delegates to the message in the same way.
 */
package textchat.items

import startchat.AgentMessage

class SelfMessageItem(
        val message: AgentMessage)
    : ChatEvent(ChatEvent.ViewType.VIEWTYPE_SELF_MESSAGE) 
{
    override fun equals(other: Any?): Boolean
    {
        if (this === other)
        {
            return true
        }
        if (other !is SelfMessageItem)
        {
            return false
        }
        if (message != other.message)
        {
            return false
        }
        return true
    }
    
    override fun hashCode(): Int
    {
        return message.hashCode()
    }
    
    override fun toString(): String
    {
        return "TextChatSelfMessageItem(message=$message)"
    }
}
