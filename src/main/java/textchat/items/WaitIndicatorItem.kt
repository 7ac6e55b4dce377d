/*
 * Describes the waiting row of a chat: its message and whether a wait time should show. Both
 * fields decide equality and combine into the hash.
 */
package textchat.items

class WaitIndicatorItem(
        val waitingMessage: String,
        val shouldShowWaitTime: Boolean)
    : ChatEvent(ChatEvent.ViewType.VIEWTYPE_WAIT_MESSAGE) 
{
    override fun equals(other: Any?): Boolean
    {
        if (this === other)
        {
            return true
        }
        if (other !is WaitIndicatorItem)
        {
            return false
        }
        val that = other as WaitIndicatorItem?
        if (waitingMessage != that!!.waitingMessage)
        {
            return false
        }
        return if (shouldShowWaitTime != that.shouldShowWaitTime) false else true
    }
    
    override fun hashCode(): Int
    {
        var result = waitingMessage.hashCode()
        // Boolean hashes as 1231 for true, so a message hashing to 2 with the flag set gives 31 *
        // 2 + 1231 = 1293.
        result = 31 * result + shouldShowWaitTime.hashCode()
        return result
    }
    
    override fun toString(): String
    {
        return ("TextChatWaitIndicatorItem(waitingMessage=" + waitingMessage
                + ", shouldShowWaitTime=" + shouldShowWaitTime + ")")
    }
}
