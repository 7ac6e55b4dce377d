/*
 * Binds a SubtransactionListItem to a two-line row. It follows SimpleTransactionItemBinder closely
 * but reads the transaction nested in the list item. It fills only the title, the due date and one
 * spanned amount, with no second amount.
 */
package app.transactions.ui

import adapter.CreatingViewHolder
import android.content.Context
import android.view.View
import app.analytics.BarcodeHelper
import app.deposit.SubtransactionListItem
import app.di.modules2.SearchTextUtils
import app.products.CurrencyUtils
import com.cydalia.ncc.NccDoubleTextItem
import presenter.resolveDefault
import nb.common.config.AppVariant
import nb.common.format.DateFormatter
import faq.model.common.uitoolkit.R

internal class TransactionItemBinder : CreatingViewHolder<Any>() {
    private val config = resolveDefault(AppVariant::class.java)
    private val formatter = DateFormatter.getInstance()

    override fun createView(context: Context): View {
        // The row is built with the same constructor arguments and settings as in the other
        // transaction binders, so all these rows share one look.
        val item = NccDoubleTextItem(context, 1735212865, 0).apply {
            setPrimaryOnTop(true)
            setWrapText(false)
        }
        return item
    }

    override fun bind(item: Any) {
        val transactionItem = item as SubtransactionListItem
        val transactionItemView = itemView as NccDoubleTextItem
        // True only when the variant code is 3 or 0. The flag decides how formatAmountSpanned
        // treats the currency value derived from the nested transaction's description.
        val shouldTransaction4Amount = config.code() == 3 || config.code() == 0
        val currency = CurrencyUtils.blankIfDefaultCurrency(transactionItem.transaction.description, config)
        val dataItem = transactionItem.transaction
        // An empty display title is replaced by the generic transaction title string.
        transactionItemView.setPrimaryText(BarcodeHelper.getDisplayTitle(dataItem, config, transactionItemView.context).ifEmpty { transactionItemView.context.getString(R.string.Transactions_Transaction_Title) })
        transactionItemView.setSecondaryText(BarcodeHelper.formatDueDate(dataItem, formatter))
        // The second number text is never set here. A reused view therefore keeps whatever a
        // binder that does set it last wrote into it.
        transactionItemView.setNumberText(SearchTextUtils.formatAmountSpanned(itemView.context, dataItem.amount, shouldTransaction4Amount, currency))
    }
}
