/*
 * Writes the owner fragment's autoScrollEnabled flag, which the layout-change listener reads
 * before it schedules a scroll to the bottom.
 */
package app.filters;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

/**
 * Scroll listener that, once scrolling stops, records whether the last item is visible,
 * which turns auto-scrolling of the conversation on or off.
 */
public final class ScrollToBottomListener extends RecyclerView.OnScrollListener {
    public final ConversationFragment owner;

    public ScrollToBottomListener(ConversationFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Only the idle state is checked, so the flag reflects where scrolling stopped and not the
        // positions passed on the way.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            final ConversationFragment conversationFragment = this.owner;

            RecyclerView.Adapter adapter = recyclerView.getAdapter();

            // A missing adapter counts as zero items, which turns auto-scrolling off.
            int itemCount = adapter != null ? adapter.getItemCount() : 0;
            boolean hasAdapter = itemCount > 0;

            // For example, with 10 items a last visible position of 9 turns auto-scrolling on,
            // while 8 turns it off. A LinearLayoutManager is required, and a null layout manager
            // throws NullPointerException.
            boolean autoScrollEnabled = hasAdapter && ((LinearLayoutManager) Objects.requireNonNull(recyclerView.getLayoutManager())).findLastVisibleItemPosition() == itemCount - 1;
            conversationFragment.autoScrollEnabled = autoScrollEnabled;
        }
    }
}
