/*
 * Shows a category as a two-line item: sub-category name as primary text, category name as
 * secondary text, plus its icon. bind casts itemView to the NccDoubleTextItem that createView
 * makes.
 */
package Fl

import adapter.CreatingViewHolder
import android.content.Context
import android.view.View
import com.cydalia.ncc.NccDoubleTextItem

class SimpleItemViewHolder : CreatingViewHolder<Any>() {
    override fun bind(item: Any) {
        val data = item as TinkTransactionCategoryViewData
        itemView.let {
            val view = it as NccDoubleTextItem
            view.apply {
                setPrimaryText(data.categorySubName)
                setSecondaryText(data.categoryName)
                setIconItem(data.categoryIcon)
            }
        }
    }

    override fun createView(context: Context): View = NccDoubleTextItem(context, 1735212870, false)
}
