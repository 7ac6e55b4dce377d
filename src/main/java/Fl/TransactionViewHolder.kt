/*
 * Shows a transaction as a two-line item. The date is the secondary text, the description the
 * primary text, and the formatted amount the number text, colored by the amount's sign. createView
 * supplies the NccDoubleTextItem, with text wrapping turned off, that bind casts itemView to.
 */
package Fl

import adapter.CreatingViewHolder
import android.content.Context
import android.view.View
import app.factories.NumberFormats
import app.tink.model.TinkTransaction
import com.cydalia.ncc.NccDoubleTextItem
import com.cydalia.ncc.R as NccR
import java.math.BigDecimal
import nb.common.format.DateFormatter
import util.resolveThemeResourceId

class TransactionViewHolder : CreatingViewHolder<Any>() {
    override fun bind(item: Any) {
        val transaction = item as TinkTransaction
        val view = itemView as NccDoubleTextItem

        view.apply {
            setSecondaryText(
                DateFormatter.instance().format(transaction.transactionDate)
            )
            setPrimaryText(transaction.description)
            setNumberText(NumberFormats.formatWithUnit(2, null, transaction.amount))

            setIconItem(transaction.iconItem)

            // Only amounts above zero use the positive text color. Zero and negative amounts use
            // the color named by the theme's ncc_primaryText attribute, which is turned into a
            // resource id before getColor.
            setNumberItemColor(
                context.getColor(
                    if (transaction.amount > BigDecimal.ZERO)
                        NccR.color.ncc_positive_text else
                        context.resolveThemeResourceId(NccR.attr.ncc_primaryText)
                )
            )
        }
    }

    override fun createView(context: Context): View =
        NccDoubleTextItem(context, 1735212870, true).apply {
            setWrapText(false)
        }
}
