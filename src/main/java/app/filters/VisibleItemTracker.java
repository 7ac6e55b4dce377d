/*
 * Marks chat messages read once their whole view has been seen. On each scroll, and once after the
 * first global layout, it walks the visible positions. It records a message id in one set when the
 * message's top edge lies inside the list, and in the other set when its bottom edge does. When an
 * id is in both sets and the message is unread, it is reported through the presenter's repository.
 * It must be a ConversationFragment.ReadTrackingListener, and recyclerView must be set before any
 * callback.
 */
package app.filters;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics2.Analytics;
import app.analytics2.InteractionEvent;
import app.messages2.Message2;
import app.presenters.ReadMessageCallback;
import jalnevik.validation.AttachmentPresenter;
import savings.MultiCallback;

import java.util.HashSet;
import java.util.Objects;

public abstract class VisibleItemTracker extends RecyclerView.OnScrollListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Ids are never removed from these sets, so edges seen on different scrolls still add up.
     */
    public final HashSet topVisibleIds = new HashSet<>();
    public final HashSet bottomVisibleIds = new HashSet<>();
    /**
     * Stays null until assigned, and any callback before that throws NullPointerException.
     */
    public RecyclerView recyclerView = null;

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        this.checkVisibleItems();
    }

    public final void markIfRead(int coord, HashSet visibleIds, String id) {
        // Ids already seen at both edges are skipped, so each message goes through the read check
        // once.
        if (!this.topVisibleIds.contains(id) || !this.bottomVisibleIds.contains(id)) {
            // An edge counts as seen when its y lies between 0 and the list height inclusive. For
            // example, a top edge at -20 is above the list and is not recorded.
            if (coord >= 0 && coord <= this.recyclerView.getHeight()) {

                visibleIds.add(id);

                // A message counts as read only once both edges have been seen.
                if (this.topVisibleIds.contains(id) && this.bottomVisibleIds.contains(id)) {
                    ConversationFragment.ReadTrackingListener readTrackingListener = (ConversationFragment.ReadTrackingListener) this;

                    AttachmentPresenter presenter = (AttachmentPresenter) readTrackingListener.fragment.getPresenter();

                    Message2 message = null;

                    // Linear search of the adapter's messages by id. An id with no match throws
                    // IllegalArgumentException.
                    for (Object element : readTrackingListener.fragment.chatAdapter.messages) {
                        Message2 candidate = (Message2) element;
                        if (candidate.getId() != null && candidate.getId().equals(id)) {
                            message = candidate;
                            break;
                        }
                    }

                    if (message == null) {
                        throw new IllegalArgumentException("no message with id '" + id + "'");
                    }

                    // Only unread messages are reported, so the repository call is skipped for
                    // messages already read.
                    if (message.isUnread()) {
                        Analytics.trackEvent("Read message", InteractionEvent.ComponentType.SELECTOR, null);
                        presenter.repository.markAsUnread(presenter.conversation.getId(), message).subscribe(new ReadMessageCallback(presenter, message), new MultiCallback(message));
                    }
                }
            }
        }
    }

    public final void checkVisibleItems() {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) this.recyclerView.getLayoutManager();

        if (null != linearLayoutManager) {
            int firstIndex = linearLayoutManager.findFirstVisibleItemPosition();

            if (firstIndex != RecyclerView.NO_POSITION) {
                int lastIndex = linearLayoutManager.findLastVisibleItemPosition();

                for (int idx = firstIndex; idx <= lastIndex; ++idx) {
                    // The id is built with String.valueOf, so a null id becomes the text "null".
                    String id = String.valueOf(((Message2) ((ConversationFragment.ReadTrackingListener) this).fragment.chatAdapter.messages.get(idx)).getId());
                    View view = linearLayoutManager.findViewByPosition(idx);
                    // Every position from first to last visible must have a view, and a missing
                    // one throws NullPointerException.
                    Objects.requireNonNull(view);
                    this.markIfRead(view.getTop(), this.topVisibleIds, id);
                    this.markIfRead(view.getBottom(), this.bottomVisibleIds, id);
                }
            }
        }
    }

    @Override
    public final void onGlobalLayout() {
        this.checkVisibleItems();
        // The listener is removed after its first run, so only the initial layout triggers a check
        // and later checks come from scrolling.
        this.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
