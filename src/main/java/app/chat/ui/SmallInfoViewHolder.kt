/*
 * Follows the same pattern as the info row, for the small info item: it sets the item's info text
 * and, only when animate is true, announces it to accessibility services 500 ms later.
 */
package app.chat.ui

import android.widget.TextView
import nb.features.textchat.R
import textchat.items.ChatEvent
import textchat.items.SmallInfoItem

class SmallInfoViewHolder(root: TextView) : BaseChatViewHolder(root) {

    @JvmField val smallInfoText = root.findViewById<TextView>(R.id.text_chat_small_info)

    override fun bind(
        item: ChatEvent,
        previousItemType: ChatEvent.ViewType,
        nextItemType: ChatEvent.ViewType,
        storyPaneUid: String?,
        animate: Boolean
    ) {
        // Any other event type throws IllegalArgumentException.
        require(item is SmallInfoItem)

        val text = item.info
        smallInfoText.text = text

        if (animate) {
            smallInfoText.postDelayed({
                smallInfoText.announceForAccessibility(item.info)
            }, 500)
        }
    }
}
