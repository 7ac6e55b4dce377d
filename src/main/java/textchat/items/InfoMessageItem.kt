/*
 * Holds the text of an informational chat row with the info-message view type. The message has a
 * default when omitted, and equals, hashCode and toString all depend on that single string.
 */
package textchat.items

import app.transactions.PushUtils

class InfoMessageItem(
        val message: String = "")
    : ChatEvent(ChatEvent.ViewType.VIEWTYPE_INFO_MESSAGE) 
{
    override fun equals(other: Any?): Boolean
    {
        if (this === other)
        {
            return true
        }
        if (other !is InfoMessageItem)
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
        return PushUtils.appendPair(StringBuilder("TextChatInfoMessageItem(message="), message, ")")
    }
}
