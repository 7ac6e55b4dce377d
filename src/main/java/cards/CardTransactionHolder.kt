package cards

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.View
import adapter.CreatingViewHolder
import app.transactions4.TransactionEntry
import com.cydalia.ncc.NccDoubleTextItem
import faq.model.common.uitoolkit.R
import nb.common.format.DateFormatter
import numbers.formatWithUnit
import themes.resolveThemeResourceId
import java.math.BigDecimal
import com.cydalia.ncc.R as NccR

/**
 * One card transaction entry as a two-line row: its title and transaction date as text, and its
 * amount as number text coloured like the card transaction rows (TransactionRowBinder).
 */
class CardTransactionHolder : CreatingViewHolder<TransactionEntry>() {

    override fun bind(item: TransactionEntry) {
        val view = itemView as NccDoubleTextItem
        // A missing or empty title falls back to the generic transaction title, so the primary
        // line is never blank.
        view.primaryText = item.title.orEmpty().ifEmpty {
            itemView.context.getString(R.string.Transactions_Transaction_Title)
        }
        val date = item.transactionDate
        view.secondaryText = if (date != null) DateFormatter.getInstance().formatDate(date, false) else null

        val amount = item.amount
        view.numberText = if (amount == null) {
            null
        } else {
            val formattedAmount = formatWithUnit(2, item.currency, amount)
            SpannedString(SpannableStringBuilder().apply {
                append(formattedAmount)
                // Only amounts above zero get the success colour; the others the primary text colour.
                val amountColorId = if (amount > BigDecimal.ZERO) {
                    view.context.resolveThemeResourceId(NccR.attr.ncc_successText)
                } else {
                    view.context.resolveThemeResourceId(NccR.attr.ncc_primaryText)
                }
                setSpan(ForegroundColorSpan(view.context.getColor(amountColorId)), 0, formattedAmount.length, 0)
            })
        }
        view.primaryOnTop = true
    }

    // Nothing to look up: the row is the NccDoubleTextItem made in createView.
    override fun initViews() {
    }

    override fun createView(context: Context): View {
        return NccDoubleTextItem(context, 1735212865)
    }
}
