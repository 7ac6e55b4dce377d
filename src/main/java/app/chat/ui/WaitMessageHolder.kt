/*
 * Chat list view holder that shows the wait indicator's text. When animated, it posts TaskRunnable
 * kind 0, which announces the message for accessibility half a second later.
 */
package app.chat.ui

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import textchat.items.ChatEvent
import textchat.items.WaitIndicatorItem
import faq.model.common.uitoolkit.R as UiToolkitR
import nb.features.textchat.R

class WaitMessageHolder(root: LinearLayout) : BaseChatViewHolder(root) {
    val waitMessage: TextView

    init {
        val viewById: View = root.findViewById(R.id.wait_message)
        this.waitMessage = viewById as TextView
    }

    override fun bind(item: ChatEvent, previousItemType: ChatEvent.ViewType, nextItemType: ChatEvent.ViewType, previousSource: String?, animate: Boolean) {
        // Throws IllegalArgumentException for any other chat event type.
        require(item is WaitIndicatorItem)
        val waitIndicatorItem = item
        val textView = this.waitMessage
        if (waitIndicatorItem.shouldShowWaitTime) {
            textView.setText(waitIndicatorItem.waitingMessage)
        } else {
            // Without a wait time, a fixed string resource is shown instead.
            textView.setText(UiToolkitR.string.Online_Meeting_waiting_advisor)
        }
        if (animate) {
            // Posting on the view runs the announcement on the UI thread after 500 ms.
            textView.postDelayed(TaskRunnable(0, this, item), 500L)
        }
    }
}
