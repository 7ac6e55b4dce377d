/*
 * Supports drag-only reordering of a RecyclerView whose adapter list mixes QuickAction items with
 * Int header entries. getMovementFlags lets only QuickAction rows be dragged. Long-press dragging
 * is off, so each drag must be started through ItemTouchHelper.startDrag. For every move step,
 * onMove reorders adapter.items, tells the adapter about the move, puts the first Int entry back
 * at index 4 and then passes the whole list to itemOrderChanged. onSelectedChanged and clearView
 * switch the row background between transparent and the themed secondary colour.
 */
package app.quickactions3

import android.view.HapticFeedbackConstants
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import adapter.ItemAdapter
import app.quickactions.QuickAction
import app.ui.util.resolveThemeResourceId
import com.cydalia.ncc.R
import homescreen.moveItem

internal class ReorderTouchCallback(
    private val adapter: ItemAdapter,
    private val itemOrderChanged: (List<Any>) -> Unit
) : ItemTouchHelper.Callback() {

    override fun isLongPressDragEnabled(): Boolean = false

    /**
     * While an item is selected, its background is transparent.
     */
    override fun onSelectedChanged(
        viewHolder: RecyclerView.ViewHolder?,
        actionState: Int
    ) {
        (viewHolder as? ItemAdapter.ItemViewHolder<*, *>)?.itemView?.apply {
            setBackgroundColor(context.getColor(android.R.color.transparent))
        }
    }

    override fun onMove(
        recyclerView: RecyclerView,
        source: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        val sourcePos = source.adapterPosition
        val targetPos = target.adapterPosition

        // Rows of different view types never trade places, so a QuickAction cannot swap with a
        // header row, and returning false leaves both rows unchanged.
        if (source.itemViewType != target.itemViewType) {
            return false
        }

        val (items, callback) = adapter.items to itemOrderChanged
        moveItem(items, sourcePos, targetPos)
        adapter.notifyItemMoved(sourcePos, targetPos)

        // keep the first Int item (the header) at position 4
        items.indices.firstOrNull { items[it] is Int }
            // move it back to position 4 if it was shifted
            ?.takeIf { position -> position != 4 }
            ?.also { position ->
                moveItem(items, position, 4)
                // Example: if a step leaves the header at index 3, it is moved back to 4 and the
                // adapter is told of this second move, so itemOrderChanged only ever sees the
                // corrected order.
                adapter.notifyItemMoved(position, 4)
            }

        // report the new order
        callback(items)

        // Haptic feedback fires on every successful move step, not only once per drag.
        target.itemView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    /**
     * When the interaction ends, the background is set to the secondary background color.
     */
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)

        (viewHolder as? ItemAdapter.ItemViewHolder<*, *>)?.itemView?.apply {
            setBackgroundColor(context.getColor(context.resolveThemeResourceId(R.attr.ncc_secondaryBackground)))
            // A second haptic pulse marks the drop, after the background has been restored.
            performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        }
    }

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        val swipeFlags = 0
        // The adapter position is used directly as an index into adapter.items, so drag rights
        // follow the item at that index. Int headers and all other items get no directions, and
        // swiping is off for every row.
        val holder = viewHolder.adapterPosition

        val dragFlags = when (adapter.items[holder]) {
            is QuickAction -> ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
            else -> 0
        }

        return makeMovementFlags(dragFlags, swipeFlags)
    }
}
