/*
 * Drives drag-to-reorder of product rows in an ItemAdapter list through ItemTouchHelper. A row can
 * be picked up only when its ProductItem enables the drag handle, and only vertically. A drop is
 * allowed only when every item from source to target is a non-Tink ProductItem. Each accepted move
 * updates the selected flag and row styling, moves the item in adapter.items, notifies the adapter
 * and passes the moved product's overTimeData to onProductMoved.
 */
package app.overview

import adapter.ItemAdapter
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.transactionlist.ProductItem
import app.ui.util.resolveThemeResourceId
import com.cydalia.ncc.R as NccResources
import nb.features.mmf.R

/**
 * A [ItemTouchHelper.Callback] that enables drag & drop to move list items up/down in a
 * RecyclerView.
 *
 * The [onProductMoved] function is invoked with data of the moved product after every move.
 */
class ProductDragCallback(
    val adapter: ItemAdapter,
    val onProductMoved: (Any?) -> Any
) : ItemTouchHelper.Callback() {

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: ViewHolder
    ): Int {
        // Swipe flags are always 0, so only drag movement is possible. Non-product items and rows
        // without the drag handle get no flags at all.
        val item = adapter.items[viewHolder.adapterPosition]
        val dragFlags = if (item is ProductItem && item.enableDragHandle) {
            ItemTouchHelper.UP or ItemTouchHelper.DOWN
        } else {
            0
        }
        return makeMovementFlags(dragFlags, 0)
    }

    /**
     * With long-press disabled, a drag starts only when ItemTouchHelper.startDrag is called for a
     * holder.
     */
    override fun isLongPressDragEnabled() = false

    override fun canDropOver(
        recyclerView: RecyclerView,
        current: ViewHolder,
        target: ViewHolder
    ): Boolean {
        // need to get all items in between current and target and check they are all ProductItems that are not Tink products
        val currentPosition = current.adapterPosition
        val targetPosition = target.adapterPosition
        // The range is inclusive and independent of direction: moving from 5 to 2 checks positions
        // 2, 3, 4 and 5.
        val rangeToCheck = if (currentPosition < targetPosition) {
            IntRange(currentPosition, targetPosition)
        } else {
            IntRange(targetPosition, currentPosition)
        }

        val itemsInBetween = rangeToCheck.asSequence().map { adapter.items[it] }
        return itemsInBetween.all { item ->
            item is ProductItem && !item.isTinkProduct
        }
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: ViewHolder, target: ViewHolder): Boolean {
        // A move happens only when both holders have the same view type; otherwise the drag is rejected.
        if (viewHolder.itemViewType == target.itemViewType) {
            val fromPosition = viewHolder.adapterPosition
            val toPosition = target.adapterPosition
            
            // These casts throw for non-product items; they rely on canDropOver having rejected
            // any range that contains one.
            val fromProductItem = adapter.items[fromPosition] as ProductItem
            val toProductItem = adapter.items[toPosition] as ProductItem

            val currentView = viewHolder.itemView
            val targetView = target.itemView

            // If the dragged row is selected, the flag and the selector background pass to the row
            // it swaps with, and that row takes the medium bottom margin; the else branch does the
            // reverse when the target is selected.
            if (fromProductItem.isSelected == true) {
                targetView.background = targetView.context.getDrawable(R.drawable.mmf_selector)
                fromProductItem.isSelected = false
                toProductItem.isSelected = true
                applyBottomMargins(currentView, targetView)
            } else if (toProductItem.isSelected == true) {
                targetView.background =
                    targetView.context.getDrawable(NccResources.drawable.ncc_text_item_bg_light)
                toProductItem.isSelected = false
                fromProductItem.isSelected = true
                applyBottomMargins(targetView, currentView)
            }

            // The item is removed at the old index before it is handed to insert at the new one,
            // so later indices shift by one between the two calls.
            adapter.items.removeAt(fromPosition)
            adapter.insert(toPosition, fromProductItem)

            adapter.notifyItemMoved(viewHolder.adapterPosition, target.adapterPosition)

            // Only the moved item's overTimeData is reported, not the new list order.
            val newProducts = fromProductItem.product.overTimeData
            onProductMoved.invoke(newProducts)

            return true
        }

        return false
    }

    override fun onSwiped(viewHolder: ViewHolder, direction: Int) {
        // no op
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        val castedHolder = viewHolder as? ItemAdapter.ItemViewHolder<*, *>
        castedHolder?.let {
            with(it.itemView) {
                setBackgroundColor(context.getColor(context.resolveThemeResourceId(NccResources.attr.ncc_secondaryBackground)))
                // After a drag the background is first reset to the theme colour, then the
                // selector is restored if the item at this holder's position is selected.
                if ((this@ProductDragCallback.adapter.items[(viewHolder as ItemAdapter.ItemViewHolder<*, *>).adapterPosition] as ProductItem).isSelected == true) {
                    background = context.getDrawable(R.drawable.mmf_selector)
                }
            }
        }
    }

    /**
     * When a drag ends ItemTouchHelper passes a null holder, so only the picked-up row is
     * recoloured here; clearView handles the reset.
     */
    override fun onSelectedChanged(viewHolder: ViewHolder?, actionState: Int) {

        val castedHolder = viewHolder as? ItemAdapter.ItemViewHolder<*, *>
        castedHolder?.let {

            it.itemView.setBackgroundColor(
                it.itemView.context.getColor(
                    it.itemView.context.resolveThemeResourceId(
                        NccResources.attr.ncc_secondaryBackground
                    )
                )
            )

        }
    }

    companion object {
        @JvmStatic
        fun applyBottomMargins(current: View, target: View) {
            // Both views must use MarginLayoutParams or the casts throw; reassigning layoutParams
            // makes each view lay out again with its new margin.
            val currentLayoutParams = current.layoutParams as ViewGroup.MarginLayoutParams
            currentLayoutParams.bottomMargin = 0
            current.layoutParams = currentLayoutParams

            val targetLayoutParams = target.layoutParams as ViewGroup.MarginLayoutParams
            targetLayoutParams.bottomMargin =
                target.resources.getDimensionPixelSize(NccResources.dimen.ncc_margin_medium)
            target.layoutParams = targetLayoutParams
        }
    }
}
