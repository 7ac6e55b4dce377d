/*
 * Shows an info message in a single text view and, when animate is set, reads it to accessibility
 * services.
 */
package app.chat.ui

import android.widget.TextView
import nb.features.textchat.R
import textchat.items.ChatEvent
import textchat.items.InfoMessageItem

class InfoViewHolder(root: TextView) : BaseChatViewHolder(root) {

    val infoText = root.findViewById<TextView>(R.id.info_text)

    override fun bind(
        item: ChatEvent,
        previousItemType: ChatEvent.ViewType,
        nextItemType: ChatEvent.ViewType,
        storyPaneUid: String?,
        animate: Boolean
    ) {
        require(item is InfoMessageItem)

        val text = item.message
        infoText.text = text

        // The announcement is delayed by 500 ms and happens only when animate is true. A bind with
        // animate false stays silent.
        if (animate) {
            infoText.postDelayed({
                infoText.announceForAccessibility(item.message)
            }, 500L)
        }
    }
}
