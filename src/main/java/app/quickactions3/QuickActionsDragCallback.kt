/*
 * Lets the user reorder quick-action items in an ItemAdapter by dragging in any direction, with
 * swiping disabled. onMove moves the item in the adapter's list and then puts the Int entries back
 * so that the first sits at index 0 and the last at index 5, notifying the adapter after each
 * move. When a drag ends, clearView restores the row background, refreshes the whole list and
 * passes the adapter's items to onDragEnd.
 */
package app.quickactions3

import adapter.ItemAdapter
import android.view.HapticFeedbackConstants
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.actions.OneArgActionDispatcher
import app.ui.util.resolveThemeResourceId
import com.cydalia.ncc.R
import homescreen.moveItem

/**
 * Drag handler in which items at positions 0 and 5 (the headers) can neither be moved nor be dropped onto.
 */
class QuickActionsDragCallback(
    private val adapter: ItemAdapter,
    private val onDragEnd: (Any?) -> Any?,
) : ItemTouchHelper.Callback() {

    /**
     * ItemTouchHelper calls this with a null holder when a drag is released, and nothing happens
     * then; the transparent background is replaced in clearView.
     */
    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        (viewHolder as? ItemAdapter.ItemViewHolder<*, *>)?.apply { this.itemView.setBackgroundColor(this.itemView.getContext().getColor(android.R.color.transparent)) }
    }

    override fun canDropOver(recyclerView: RecyclerView, current: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val targetViewType = target.adapterPosition
        // A drop is refused onto positions 0 and 5.
        return !(targetViewType == 0 || targetViewType == 5)
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val sourceViewType = viewHolder.adapterPosition
        val source = sourceViewType == 0 || sourceViewType == 5
        // 15 is UP|DOWN|LEFT|RIGHT (1|2|4|8), so other rows can be dragged anywhere, and swipe
        // flags are 0.
        return ItemTouchHelper.Callback.makeMovementFlags(if (source) 0 else 15, 0)
    }

    override fun onMove(recyclerView: RecyclerView, source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val sourceViewType = source.adapterPosition
        val targetViewType = target.adapterPosition
        // The same fixed positions are rejected here as well, in case a move reaches this method
        // anyway.
        if (sourceViewType == 0 || sourceViewType == 5) {
            return false
        }

        if (targetViewType == 0 || targetViewType == 5) {
            return false
        }

        adapter.let {
            val items = it.items

            // The first move follows the finger; the fix-ups below only act when that move shifted
            // an Int entry out of place.
            moveItem(items, sourceViewType, targetViewType)
            it.notifyItemMoved(sourceViewType, targetViewType)

            // the first Integer entry is kept at position 0
            val firstQuickActionsIndex = items.indexOfFirst { item -> item is Int }
            if (firstQuickActionsIndex != 0) {
                moveItem(items, firstQuickActionsIndex, 0)
                it.notifyItemMoved(firstQuickActionsIndex, 0)
            }

            // the last Integer entry is kept at position 5
            val lastInputSourceIndex = items.indexOfLast { item -> item is Int }
            if (lastInputSourceIndex != 5) {
                moveItem(items, lastInputSourceIndex, 5)
                it.notifyItemMoved(lastInputSourceIndex, 5)
            }
        }

        // Feedback is given for each accepted step, not only once per drag.
        target.itemView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        return true
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        (viewHolder as? ItemAdapter.ItemViewHolder<*, *>)?.apply {
            this.itemView.setBackgroundColor(this.itemView.getContext().getColor(this.itemView.getContext().resolveThemeResourceId(R.attr.ncc_secondaryBackground)))
            this.itemView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        }

        // A full refresh follows the several notifyItemMoved calls; onDragEnd then receives the
        // live items list, and its return value is ignored.
        adapter.notifyDataSetChanged()
        onDragEnd.invoke(adapter.items)
    }

    /**
     * Never called, because getMovementFlags grants no swipe directions.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = Unit
}
