/*
 * Wraps a message the user composed as a chat row with the composed-message view type. Two items
 * are equal exactly when their message strings are, and hashCode uses the string's hash, so equal
 * items hash alike.
 */
package textchat.items

import app.transactions.PushUtils

class ComposedMessageItem(
        val message: String)
    : ChatEvent(ChatEvent.ViewType.VIEWTYPE_COMPOSED_MESSAGE) 
{
    override fun equals(other: Any?): Boolean
    {
        if (this === other)
        {
            return true
        }
        if (other !is ComposedMessageItem)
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
        return PushUtils.appendPair(StringBuilder("TextChatComposedMessageItem(message="), message, ")")
    }
}
