package app.clipboard

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity

/**
 * Opens the customer's messages: the inbox, a new message (optionally on a topic) or one message.
 * MessagesNavigator decides between the native screens and the web app.
 */
interface ClipboardHelper {
    fun openMessages(context: Context)

    fun openWriteMessage(context: Context, bundle: Bundle? = null)

    fun openWriteMessageWithTopic(context: Context, topic: String?, label: String?)

    fun openMessageDetail(fragmentActivity: FragmentActivity, id: String, messageCategory: String, messageTopic: String)

    fun canWriteMessages(): Boolean

    /** Same as [openMessages]. */
    fun openInbox(context: Context) = openMessages(context)

    /** Same as [canWriteMessages]. */
    fun isAvailable(): Boolean = canWriteMessages()

    /** Same as [canWriteMessages]. */
    fun hasContent(): Boolean = canWriteMessages()
}
