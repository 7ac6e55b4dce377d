/*
 * Fills a double-text list item from one transaction with the formatted amount, the description,
 * the transaction date and the account number.
 */
package app.pfm.cells

import adapter.CreatingViewHolder
import android.content.Context
import android.view.View
import app.factories.NumberFormats
import app.tink.model.TinkTransaction
import com.cydalia.ncc.NccDoubleTextItem
import nb.common.format.DateFormatter

class DoubleTextCell : CreatingViewHolder<TinkTransaction>() {
    override fun bind(item: TinkTransaction) {
        (itemView as NccDoubleTextItem).run {
            numberText = NumberFormats.formatWithSymbol(null, item.amount)
            primaryText = item.description
            secondaryText = DateFormatter.datePattern().formatDate(item.transactionDate, false)
            infoText = item.accountNumber
        }
    }

    /**
     * The view built here is what bind casts itemView back to, so both must stay
     * NccDoubleTextItem; text wrapping is turned off at creation.
     */
    override fun createView(context: Context): View =
        NccDoubleTextItem(context, 1735212865, true).apply { setWrapText(false) }
}
