/*
 * Carries the OK and cancel listeners for a chat row that prompts the user to enable push
 * notifications. Equality and hashing are defined on those two listener objects, so rows are equal
 * only when both listeners compare equal.
 */
package textchat.items

import app.actions.SwitchFunction0
import app.actions.ThunkAction2

class EnablePushNotificationItem(
        val okButtonClickListener: ThunkAction2,
        val cancelButtonClickListener: SwitchFunction0)
    : ChatEvent(ChatEvent.ViewType.VIEWTYPE_ENABLE_PUSH_NOTIFICATION_PROMPT) 
{
    override fun equals(other: Any?): Boolean
    {
        if (this === other)
        {
            return true
        }
        if (other !is EnablePushNotificationItem)
        {
            return false
        }
        if (okButtonClickListener != other.okButtonClickListener)
        {
            return false
        }
        return if (cancelButtonClickListener != other.cancelButtonClickListener) false 
        else true
    }
    
    override fun hashCode(): Int
    {
        var result = okButtonClickListener.hashCode()
        // This combines the fields in the same order as equals: an OK hash of 2 and a cancel hash
        // of 3 give 31 * 2 + 3 = 65.
        result = 31 * result + cancelButtonClickListener.hashCode()
        return result
    }
    
    override fun toString(): String
    {
        return ("TextChatEnablePushNotificationItem(okButtonClickListener="
                + okButtonClickListener + ", cancelButtonClickListener="
                + cancelButtonClickListener + ")")
    }
}
