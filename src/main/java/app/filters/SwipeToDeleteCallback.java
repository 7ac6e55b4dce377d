/*
 * Swipe-left handling for the communication history list. Swiping a row deletes the last message
 * of its conversation through the presenter's repository. While the row is being swiped, it paints
 * the fragment's background drawable and a delete-draft label into the revealed area. Drag moves
 * are refused. The fragment supplies the adapter items, presenter, drawable and resources.
 */
package app.filters;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics2.Analytics;
import app.analytics2.InteractionEvent;
import app.messages2.Conversation;
import app.results.ResultConsumer;
import com.cydalia.ncc.R;
import jalnevik.validation.MessagesPresenter;
import nb.features.messages.view.CommunicationHistoryFragment;

public final class SwipeToDeleteCallback extends ItemTouchHelper.SimpleCallback {
    public final CommunicationHistoryFragment fragment;

    public SwipeToDeleteCallback(CommunicationHistoryFragment fragment) {
        // No drag directions are allowed, and only a left swipe is.
        super(0, ItemTouchHelper.LEFT);

        this.fragment = fragment;

        // Sets the same left-only swipe direction again as the default.
        setDefaultSwipeDirs(4); // 4 == ItemTouchHelper.LEFT
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The absolute adapter position indexes the fragment adapter's item list directly.
        final int absAdapterPos = viewHolder.getAbsoluteAdapterPosition();

        CommunicationHistoryFragment fragment = this.fragment;

        ListItem listItem = (ListItem) fragment.adapter.items.get(absAdapterPos);

        MessagesPresenter presenter = (MessagesPresenter) fragment.getPresenter();

        // The swiped row must hold a ConversationListItem, or the cast throws ClassCastException.
        Conversation conversation = ((ConversationListItem) listItem).conversation;
        // The delete targets the last message of the conversation, identified by the conversation
        // id and that message's id.
        String lastMessageId = conversation.getMessages().get(conversation.getMessages().size() - 1).getId();

        Analytics.trackEvent("Delete draft", InteractionEvent.ComponentType.OTHER, "");
        // The first consumer receives the result and the second receives the error, both bound to
        // the presenter.
        presenter.repository.deleteMessage(conversation.getId(), lastMessageId)
                .subscribe(new ResultConsumer(5, presenter), new ResultConsumer(6, presenter));
    }

    @Override
    public final void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            final int absAdapterPos = viewHolder.getAbsoluteAdapterPosition();

            // No background or label is drawn for a holder without a position.
            if (absAdapterPos == RecyclerView.NO_POSITION) {
                super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                return;
            }

            CommunicationHistoryFragment fragment = this.fragment;

            // The background spans from the row's right edge leftward by the swipe distance. dX is
            // negative for a left swipe, so a right edge of 1080 and a dX of -300 give a left edge
            // of 780.
            fragment.negativeTextDrawable.setBounds(viewHolder.itemView.getRight() + (int) dX, viewHolder.itemView.getTop(), viewHolder.itemView.getRight(), viewHolder.itemView.getBottom());
            fragment.negativeTextDrawable.draw(canvas);

            // A new Paint is built on each draw, with its color and text size taken from
            // resources.
            Paint p = new Paint();

            final int textSize = fragment.getResources().getDimensionPixelSize(R.dimen.ncc_textsize_x_large);
            final int color = fragment.requireContext().getColor(R.color.ncc_white);

            p.setColor(color);
            p.setTextSize(textSize);

            final String text = fragment.getResources().getString(faq.model.common.uitoolkit.R.string.MyMessages_DeleteDraft);

            Rect bounds = new Rect();
            p.getTextBounds(text, 0, text.length(), bounds);

            final int marginX = viewHolder.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.ncc_margin_x_large);

            // The text is right-aligned inside the margin. For example, a width of 1080, text 200
            // wide and a margin of 48 give x = 832.
            int textX = viewHolder.itemView.getWidth() - bounds.width() - marginX;
            // The text is centered vertically: the row's y plus half its height plus half the text
            // height. This is needed because drawText takes the baseline as its y.
            int textY = ((int) viewHolder.itemView.getY()) + viewHolder.itemView.getHeight() / 2 + bounds.height() / 2;

            canvas.drawText(text, textX, textY, p);
        }

        // The base call still offsets the row by dX once the background and label are drawn.
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
