/*
 * Binds a Transaction to a two-line row with two amounts. The row view, the app variant and the
 * date formatter are each created once per holder and reused on every bind. For each bind, the
 * title, due date, spanned amount and decimal amount are all taken from the same transaction.
 */
package app.transactions.ui

import adapter.CreatingViewHolder
import android.content.Context
import android.view.View
import app.analytics.BarcodeHelper
import app.di.modules2.SearchTextUtils
import app.products.CurrencyUtils
import app.transactions4.Transaction
import com.cydalia.ncc.NccDoubleTextItem
import presenter.resolveDefault
import nb.common.config.AppVariant
import nb.common.format.DateFormatter
import faq.model.common.uitoolkit.R

internal class SimpleTransactionItemBinder : CreatingViewHolder<Any>() {
    private val config = resolveDefault(AppVariant::class.java)
    private val formatter = DateFormatter.getInstance()

    override fun createView(context: Context): View {
        // The view is built in code rather than inflated from a layout. The primary text goes on
        // top, and wrapping is turned off so each line stays on one line.
        val item = NccDoubleTextItem(context, 1735212865, 0).apply {
            setPrimaryOnTop(true)
            setWrapText(false)
        }
        return item
    }

    override fun bind(item: Any) {
        val dataItem = item as Transaction
        val transactionItemView = itemView as NccDoubleTextItem
        val calculatedDecimal = dataItem.decimalAmount()
        // The same flag is passed to both amount formatters, so the currency is treated the same
        // way in both amount fields. It is true only when the variant code is 3 or 0.
        val shouldTransaction4Amount = config.code() == 3 || config.code() == 0
        // The currency value comes from the transaction description through CurrencyUtils, not
        // from a separate currency field.
        val currency = CurrencyUtils.blankIfDefaultCurrency(dataItem.getDescription(), config)

        // When BarcodeHelper returns an empty title, the row falls back to the generic transaction
        // title string, so the primary line is never blank.
        transactionItemView.setPrimaryText(BarcodeHelper.getDisplayTitle(dataItem, config, transactionItemView.context).ifEmpty { transactionItemView.context.getString(R.string.Transactions_Transaction_Title) })
        transactionItemView.setSecondaryText(BarcodeHelper.formatDueDate(dataItem, formatter))
        transactionItemView.setNumberText(SearchTextUtils.formatAmountSpanned(itemView.context, dataItem.getAmount(), shouldTransaction4Amount, currency))
        transactionItemView.setSecondNumberText(SearchTextUtils.appendAmountToText(currency, calculatedDecimal, shouldTransaction4Amount))
    }
}
