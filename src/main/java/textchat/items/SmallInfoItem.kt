/*
 * Holds one info string for a small info chat row. Equality, hashing and the text form all derive
 * from that string alone, so rows with identical text are interchangeable as keys.
 */
package textchat.items

import app.transactions.PushUtils

class SmallInfoItem(
        val info: String)
    : ChatEvent(ChatEvent.ViewType.VIEWTYPE_SMALL_INFO_MESSAGE) 
{
    override fun equals(other: Any?): Boolean
    {
        if (this === other)
        {
            return true
        }
        if (other !is SmallInfoItem)
        {
            return false
        }
        if (info != other.info)
        {
            return false
        }
        return true
    }
    
    override fun hashCode(): Int
    {
        return info.hashCode()
    }
    
    override fun toString(): String
    {
        return PushUtils.appendPair(StringBuilder("TextChatSmallInfoItem(info="), info, ")")
    }
}
