/*
 * View holder that shows a Product in a double-text item. The raw number goes in the secondary
 * text and the summary in the primary text.
 */
package app.transactions.ui

import android.content.Context
import android.view.View
import adapter.CreatingViewHolder
import app.account.RemoteConfigAdapter
import app.payments.accounts.Product
import com.cydalia.ncc.NccDoubleTextItem

public class TextItemRenderer : CreatingViewHolder<Any>() {
    override fun bind(item: Any) {
        val product = item as Product
        val nccDoubleTextItem = itemView as NccDoubleTextItem
        nccDoubleTextItem.setSecondaryText(product.rawNumber)
        val context = nccDoubleTextItem.context
        // The summary is built from the view's context each time a row is bound.
        nccDoubleTextItem.setPrimaryText(product.getSummary(context))
    }

    override fun createView(context: Context): View {
        return RemoteConfigAdapter.createDoubleTextItem(context, "context", context, 1735212860, false)
    }
}
