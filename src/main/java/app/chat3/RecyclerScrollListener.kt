/*
 * Scroll listener that, when the scroll state becomes 0, records on the fragment whether its chat
 * list shows the last item, and hides the new messages button if it does.
 */
package app.chat3

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ui.textchat.binding.ChatInputView
import android.view.View

class RecyclerScrollListener(private val owner: TextChatFragment, private val binding: ChatInputView) :
    RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == 0) {
            val items = owner.adapter.items.size
            // An empty list or a missing layout manager counts as at bottom; with 5 items, last
            // visible position 4 gives true.
            val atBottom = items <= 0 || owner.requireBinding().recyclerView.layoutManager?.let {
                (it as LinearLayoutManager).findLastVisibleItemPosition() == items - 1
            } ?: true
            owner.autoScroll = atBottom
            if (atBottom) {
                binding.newMessagesButton.setVisibility(View.GONE)
            }
        }
    }
}
