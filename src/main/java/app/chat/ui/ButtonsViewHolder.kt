/*
 * Binds the prompt to enable push notifications: through the bind extension, the positive and
 * negative buttons get the item's ok and cancel click listeners. The row slides in from the left.
 */
package app.chat.ui

import android.widget.LinearLayout
import app.ui6.bind
import com.cydalia.ncc.NccButton
import nb.features.textchat.R
import textchat.items.ChatEvent
import textchat.items.EnablePushNotificationItem

class ButtonsViewHolder(root: LinearLayout) : BaseChatViewHolder(root) {

    private val positiveButton = root.findViewById<NccButton>(R.id.positive_button)
    private val negativeButton = root.findViewById<NccButton>(R.id.negative_button)

    override fun getEnterAnimation() = R.anim.slide_in_left

    override fun bind(
        item: ChatEvent,
        previousItemType: ChatEvent.ViewType,
        nextItemType: ChatEvent.ViewType,
        storyPaneUid: String?,
        animate: Boolean
    ) {
        // Any other event type throws IllegalArgumentException.
        require(item is EnablePushNotificationItem)

        positiveButton.bind(item.okButtonClickListener)

        negativeButton.bind(item.cancelButtonClickListener)
    }
}
