/*
 * Lets rows of an ItemAdapter be dragged into a new order, with swiping and long-press start
 * turned off. When ItemTouchHelper asks for flags, getMovementFlags records the enclosing
 * NestedScrollView and its window position. onChildDraw uses these to scroll that view when the
 * dragged row passes its edges. canDropOver allows drops only across ProductItem rows, and onMove
 * reorders the list, notifies the adapter and reports the move.
 */
package app.home.ui

import android.graphics.Canvas
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ItemTouchHelper
import app.payment.list.DispatchAction
import app.transactionlist.ProductItem
import app.ui.util.resolveThemeResourceId
import adapter.ItemAdapter
import com.cydalia.ncc.R
import kotlin.math.abs
import lists.moveElement

class ReorderTouchCallback(
    val adapter: ItemAdapter,
    val onItemMoved: DispatchAction
) : ItemTouchHelper.Callback() {
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        (viewHolder as? ItemAdapter.ItemViewHolder<*, *>)?.itemView?.let {
            it.background = it.context.getDrawable(
                R.drawable.ncc_text_item_bg_light
            )
        }
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        (viewHolder as? ItemAdapter.ItemViewHolder<*, *>)?.itemView?.let {
            it.setBackgroundColor(
                it.context.getColor(
                    it.context.resolveThemeResourceId(
                        R.attr.ncc_secondaryBackground
                    )
                )
            )
        }
    }

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        var parent = viewHolder.itemView.parent
        // Walks up until a NestedScrollView is found or the parent chain ends. If none is found,
        // the else branch clears the state.
        while (parent !is NestedScrollView && parent.parent != null) {
            parent = parent.parent
        }
        if (parent is NestedScrollView) {
            val parentLocation = intArrayOf(0, 0)
            parent.getLocationInWindow(parentLocation)
            // The scroll view's top edge in window coordinates, compared later with the dragged
            // row's window position.
            scrollAnchor = parentLocation[1]
            scrollView = parent
        } else {
            scrollAnchor = -1
            scrollView = null
        }
        // A swipe flag of 0 means no swipe can happen, which is why onSwiped is empty.
        return ItemTouchHelper.Callback.makeMovementFlags(3, 0)
    }

    override fun canDropOver(
        recyclerView: RecyclerView,
        current: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {

        return when  {

            // Builds an inclusive range for either drag direction. For example, dragging from 5 to
            // 2 checks positions 2 to 5, and a single non-ProductItem among them blocks the drop.
            current.adapterPosition < target.adapterPosition ->
                IntRange(current.adapterPosition, target.adapterPosition)

            else ->
                IntRange(target.adapterPosition, current.adapterPosition)
        }.asSequence().map {
            adapter.items[it]
        }.all { it is ProductItem }
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        val from = viewHolder.adapterPosition
        val to = target.adapterPosition
        val items = adapter.items

        // The backing list is reordered before notifyItemMoved so that the adapter's data already
        // matches the moved views.
        items.moveElement(from, to)

        adapter.notifyItemMoved(from, to)
        onItemMoved.invoke(from, to)
        return true
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        scrollView?.let { scrollView ->
            val itemLocation = intArrayOf(0, 0)
            viewHolder.itemView.getLocationInWindow(itemLocation)
            val itemHeight = viewHolder.itemView.height

            val diff = when {
                // The result is negative when the row sticks out above the scroll view and
                // positive when it sticks out below. For example, with anchor 100, view height
                // 500, row top 560 and row height 90, the bottom at 650 exceeds 600, so diff is
                // 50.
                itemLocation[1] < scrollAnchor -> {
                    ((itemLocation[1]) - scrollAnchor)
                }
                itemLocation[1] + itemHeight > scrollView.height + scrollAnchor -> {
                    (itemLocation[1] + itemHeight) - scrollAnchor - scrollView.height
                }
                else -> 0
            }

            // We add another condition so that we don't constantly scroll just because
            // one pixel is over the allowed bounds.
            if (abs(diff) > itemHeight / 3) {
                // For that 90 px row the threshold is 30, so a diff of 50 scrolls by 50, while a
                // 20 px overshoot would not scroll.
                scrollView.scrollBy(0, diff)
            }
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }

    private var scrollView: NestedScrollView? = null
    private var scrollAnchor: Int = -1
    /**
     * Drags have to be started by calling startDrag on the ItemTouchHelper.
     */
    override fun isLongPressDragEnabled(): Boolean = false
}
