/*
 * Binds the user's own message and shows its delivery state: a faded background until sent, a sent
 * or sending icon, and an error line when sending failed. After success, the sent icon appears
 * only if the holder was built with showSentIcon. The row slides in from the right, unlike the
 * agent rows.
 */
package app.chat.ui

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import faq.model.common.uitoolkit.R as UiToolkitR
import nb.features.textchat.R
import textchat.items.ChatEvent
import textchat.items.SelfMessageItem

class UserMessageViewHolder(
    view: LinearLayout,
    private val showSentIcon: Boolean,
) : BaseChatViewHolder(view) {

    private val chatMessage = view.findViewById<TextView>(R.id.chat_message)
    private val errorMessage = view.findViewById<TextView>(R.id.error_message)
    private val messageBackground = view.findViewById<View>(R.id.message_background)
    private val container = view.findViewById<View>(R.id.text_chat_item)
    private val sentIcon = view.findViewById<ImageView>(R.id.sent)

    override fun getEnterAnimation() = R.anim.slide_in_right

    override fun bind(
        item: ChatEvent,
        previousItemType: ChatEvent.ViewType,
        nextItemType: ChatEvent.ViewType,
        storyPaneUid: String?,
        animate: Boolean
    ) {
        require(item is SelfMessageItem)

        chatMessage.text = item.message.text()
        val message = item.message
        // Unsent messages, failed ones included, are drawn at half opacity.
        messageBackground.alpha = if (message.isSent) 1.0f else 0.5f

        // For sent messages, the localised message-sent string is added to the spoken text so the
        // delivery state is announced. Unsent messages read only their text.
        chatMessage.contentDescription = if (message.isSent) {
            "${message.text()}, ${sentIcon.resources.getString(UiToolkitR.string.MyMessages_MessageSent)}"
        } else {
            message.text()
        }

        // There are four states. Sent hides the error and shows the sent icon only if enabled. A
        // final failure shows the can't-send text with no icon. A failure that is not final shows
        // the mobile can't-send text with the sending icon. Neither sent nor failed shows the
        // sending icon with no error.
        if (message.isSent) {
            if (showSentIcon) {
                sentIcon.setImageResource(R.drawable.message_sent)
                sentIcon.visibility = View.VISIBLE
            } else {
                sentIcon.visibility = View.GONE
            }
            errorMessage.visibility = View.GONE
        } else {
            if (message.isFailed) {
                errorMessage.visibility = View.VISIBLE
                if (message.isFinalFailure) {
                    errorMessage.setText(UiToolkitR.string.TextChat_CantSend)
                    sentIcon.visibility = View.GONE
                } else {
                    errorMessage.setText(UiToolkitR.string.TextChat_CantSend_Mobile)
                    sentIcon.visibility = View.VISIBLE
                    sentIcon.setImageResource(R.drawable.message_sending)
                }
            } else {
                sentIcon.setImageResource(R.drawable.message_sending)
                sentIcon.visibility = View.VISIBLE
                errorMessage.visibility = View.GONE
            }
        }

        // This is the reverse of the agent rows. A user message right after an agent row (joined,
        // message, typing or online-meeting message) gets selfPadding. After another user message,
        // or any other type, it gets otherPadding.
        container.setPadding(
            0,
            if (previousItemType in listOf(
                    ChatEvent.ViewType.VIEWTYPE_AGENT_JOINED,
                    ChatEvent.ViewType.VIEWTYPE_AGENT_MESSAGE,
                    ChatEvent.ViewType.VIEWTYPE_AGENT_TYPING,
                    ChatEvent.ViewType.VIEWTYPE_ONLINE_MEETING_AGENT_MESSAGE
                )
            ) {
                selfPadding
            } else {
                otherPadding
            },
            0,
            0
        )
    }
}
