/*
 * Binds a ShieldItem to a checkable double-text row, showing the help entry's two string resources
 * and its checked flag.
 */
package app.cards.ui

import android.content.Context
import android.view.View
import adapter.CreatingViewHolder
import app.account.RemoteConfigAdapter
import com.cydalia.ncc.NccDoubleTextItem

class CheckableDoubleTextViewHolder : CreatingViewHolder<Any>() {
    /**
     * This is set only in createView, so bind must not run before the view is created.
     */
    private lateinit var doubleTextItem: NccDoubleTextItem

    override fun bind(item: Any) {
        (item as ShieldItem).let {
            with(doubleTextItem, {
                setPrimaryText(itemView.context.getString(it.shield.primaryTextId))
                setSecondaryText(itemView.context.getString(it.shield.secondaryTextId))
                // The checked state is taken from the item on every bind, so a recycled row shows
                // the new item's state.
                isItemChecked = item.checked
            })
        }
    }

    override fun createView(context: Context): View = RemoteConfigAdapter.createDoubleTextItem(context, "context", context, 1735212869, true).apply {
        doubleTextItem = this
    }
}
