/*
 * Creates an NccDoubleTextItem and fills it from a DoubleTextItemModel with primary text, optional
 * secondary text, an icon and a click action.
 */
package app.loan.items

import adapter.CreatingViewHolder
import android.content.Context
import android.view.View
import com.cydalia.ncc.NccDoubleTextItem

internal class DoubleTextItemDelegate : CreatingViewHolder<Any>() {
    override fun bind(item: Any) {
        item as DoubleTextItemModel
        val doubleTextItem = itemView as NccDoubleTextItem
        doubleTextItem.setPrimaryText(itemView.context.getString(item.primaryTextRes))
        val secondaryTextId = item.secondaryTextRes
        // A secondary resource id of 0 means there is no secondary text, so null is passed instead
        // of resolving id 0.
        doubleTextItem.setSecondaryText(secondaryTextId.takeIf { it != 0 }?.let { itemView.context.getString(it) })
        doubleTextItem.setIconItem(item.iconRes)
        // The listener is replaced on each bind, so a reused view runs only the click action of
        // its current item.
        doubleTextItem.setOnClickListener { item.onClick() }
    }

    override fun createView(context: Context): View {
        return NccDoubleTextItem.create(context, null, null, true, 0, true)
    }
}
