/*
 * Renders an EmptyStateItem as an NccEmpty view showing its message resource. The view's top
 * margin is set from the shared single_item_top_margin dimension.
 */
package app.ui.delegates

import adapter.CreatingViewHolder
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.cydalia.ncc.NccEmpty
import nb.features.tink_common.R

internal class EmptyStateDelegate : CreatingViewHolder<EmptyStateItem>() {

    override fun createView(context: Context): View = NccEmpty(context)

    override fun bind(item: EmptyStateItem) {
        with(itemView as NccEmpty) {
            // The margin is written on every bind, so a recycled view always carries the same
            // spacing.
            setEmptyLabel(itemView.context.getString(item.messageResId))
            (layoutParams as ViewGroup.MarginLayoutParams).topMargin = resources.getDimensionPixelSize(R.dimen.single_item_top_margin)
        }
    }
}
