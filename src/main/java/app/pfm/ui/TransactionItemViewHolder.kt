/*
 * Builds a two-text row for a TinkTransaction and fills it with the formatted amount, the
 * description and the transaction date.
 */
package app.pfm.ui

import adapter.CreatingViewHolder
import android.content.Context
import android.view.View
import com.cydalia.ncc.NccDoubleTextItem
import app.factories.NumberFormats
import nb.common.format.DateFormatter
import app.tink.model.TinkTransaction

class TransactionItemViewHolder : CreatingViewHolder<TinkTransaction>() {
    override fun createView(context: Context): View {
        return NccDoubleTextItem(context, 1735212865, true).apply {
            setWrapText(false)
        }
    }

    override fun bind(item: TinkTransaction) {
        // The cast holds because createView always returns an NccDoubleTextItem for this holder.
        val view = itemView as NccDoubleTextItem
        view.setNumberText(NumberFormats.formatAmount(null, item.amount))
        view.setPrimaryText(item.description)
        view.setSecondaryText(DateFormatter.getInstance().format(item.transactionDate, false))
    }
}
