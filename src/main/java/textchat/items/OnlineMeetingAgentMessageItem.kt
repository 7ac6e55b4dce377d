/*
 * Wraps an AgentMessage as a chat row for an online meeting. Equality and hashing defer wholly to
 * the AgentMessage's own equals and hashCode, so the row is only as comparable as that type makes
 * it.
 */
package textchat.items

import startchat.AgentMessage

class OnlineMeetingAgentMessageItem(
        val message: AgentMessage)
    : ChatEvent(ChatEvent.ViewType.VIEWTYPE_ONLINE_MEETING_AGENT_MESSAGE) 
{
    override fun equals(other: Any?): Boolean
    {
        if (this === other)
        {
            return true
        }
        if (other !is OnlineMeetingAgentMessageItem)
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
        return "OnlineMeetingTextChatAgentMessageItem(message=" + message + ")"
    }
}
