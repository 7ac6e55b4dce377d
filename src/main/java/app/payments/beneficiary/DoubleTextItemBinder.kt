/*
 * Builds the list row view for a details item and fills its two text lines from an ActionGroup.
 */
package app.payments.beneficiary

import adapter.ActionGroup
import adapter.CreatingViewHolder
import android.content.Context
import android.view.View
import app.account.RemoteConfigAdapter
import com.cydalia.ncc.NccDoubleTextItem

class DoubleTextItemBinder : CreatingViewHolder<Any>() {

    override fun createView(context: Context): View =
            RemoteConfigAdapter.createDoubleTextItem(context, "context", context, 1735212867, true)

    /**
     * Throws ClassCastException if the item is not an ActionGroup or the row view is not an
     * NccDoubleTextItem.
     */
    override fun bind(item: Any) {
        val doubleTextItem = item as ActionGroup
        val doubleTextView = itemView as NccDoubleTextItem
        doubleTextView.setPrimaryText(doubleTextItem.title)
        doubleTextView.setSecondaryText(doubleTextItem.subtitle)
    }
}
