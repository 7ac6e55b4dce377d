/*
 * Binds an online-meeting agent message as an adviser row. The agent avatar is always shown and
 * the bot avatar always hidden, and every link type is detected in the text.
 */
package app.chat.ui

import android.text.util.Linkify
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import nb.features.textchat.R
import textchat.items.ChatEvent
import textchat.items.OnlineMeetingAgentMessageItem

class ChatMessageViewHolder(root: ConstraintLayout) : BaseChatViewHolder(root) {

    private val chatMessage = root.findViewById<TextView>(R.id.chat_message)
    private val container = root.findViewById<View>(R.id.text_chat_item)
    private val agentAvatar = root.findViewById<View>(R.id.agent_avatar)
    private val botAvatar = root.findViewById<View>(R.id.bot_avatar)

    override fun getEnterAnimation() = R.anim.slide_in_left

    override fun bind(
        item: ChatEvent,
        previousItemType: ChatEvent.ViewType,
        nextItemType: ChatEvent.ViewType,
        storyPaneUid: String?,
        animate: Boolean
    ) {
        require(item is OnlineMeetingAgentMessageItem)

        botAvatar.visibility = View.GONE
        agentAvatar.visibility = View.VISIBLE

        // The highlight flag is written on the message itself before its text is read, so text()
        // already sees it set.
        item.message.isHighlighted = true
        chatMessage.autoLinkMask = Linkify.ALL
        chatMessage.text = item.message.text()

        // Top padding is selfPadding after the user's own message and otherPadding after anything
        // else, the same rule the agent row uses.
        container.setPadding(
            0,
            if (previousItemType == ChatEvent.ViewType.VIEWTYPE_SELF_MESSAGE) selfPadding else otherPadding,
            0,
            0
        )
    }
}
