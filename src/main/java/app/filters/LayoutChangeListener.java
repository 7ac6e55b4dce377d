package app.filters;

import android.view.View;

/**
 * Kind 0 expects a ConversationFragment as target.
 */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final Object target;

    public LayoutChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onLayoutChange(View v_, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (this.kind) {
            case 0: {
                ConversationFragment conversationFragment = (ConversationFragment) this.target;

                // When the list's bottom moves up while auto-scroll is on, any pending scroll is
                // cancelled and rescheduled 100 ms later. Repeated layouts therefore cause one
                // scroll.
                if (conversationFragment.autoScrollEnabled && bottom < oldBottom) {
                    conversationFragment.messageList.getHandler().removeCallbacks(conversationFragment.scrollToBottomTask);
                    conversationFragment.messageList.postDelayed(conversationFragment.scrollToBottomTask, 100L);
                }
            }
            break;
            // The other kind came from CameraX's PreviewView (its relayout on a size change); it is in
            // LayoutChangeListenerLibraryArms.
            default:
                break;
        }
    }
}
