/*
 * Binds an AccountTransactionListItem to a two-line row. The row shows the title, due date,
 * spanned amount and decimal amount of its transaction. When TransactionSearchRules allows
 * searching subtransactions, it also sets an info line that reflects the item's deep-search state.
 * The variant, the feature flags and the date formatter are resolved once per holder.
 */
package app.transactions.ui

import adapter.CreatingViewHolder
import android.content.Context
import android.view.View
import app.analytics.BarcodeHelper
import app.common.features.FeatureFlags
import app.deposit.AccountTransactionListItem
import app.deposit.TransactionState
import app.di.modules2.SearchTextUtils
import app.di.modules2.TransactionSearchRules
import app.products.CurrencyUtils
import com.cydalia.ncc.NccDoubleTextItem
import presenter.resolveDefault
import nb.common.config.AppVariant
import nb.common.format.DateFormatter
import nb.features.accounts.R as AccountsResources
import faq.model.common.uitoolkit.R

internal class TransactionSubtransactionItemBinder : CreatingViewHolder<Any>() {
    private val config = resolveDefault(AppVariant::class.java)
    private val subtransactionSource = resolveDefault(FeatureFlags::class.java)
    private val formatter = DateFormatter.getInstance()

    override fun createView(context: Context): View {
        val item = NccDoubleTextItem(context, 1735212865, 0).apply {
            setPrimaryOnTop(true)
            setWrapText(false)
        }
        return item
    }

    override fun bind(item: Any) {
        val transactionItem = item as AccountTransactionListItem
        val transactionItemView = itemView as NccDoubleTextItem
        val tx = transactionItem.transaction
        val decimal = tx.decimalAmount()
        // True only for variant codes 3 and 0. The flag goes to both amount formatters, so both
        // amounts treat the currency the same way.
        val shouldAppendCurrency = config.code() == 3 || config.code() == 0
        val currency = CurrencyUtils.blankIfDefaultCurrency(tx.getDescription(), config)

        // An empty title from BarcodeHelper falls back to the generic transaction title string.
        transactionItemView.setPrimaryText(BarcodeHelper.getDisplayTitle(tx, config, transactionItemView.context).ifEmpty { transactionItemView.context.getString(R.string.Transactions_Transaction_Title) })
        transactionItemView.setSecondaryText(BarcodeHelper.formatDueDate(tx, formatter))
        transactionItemView.setNumberText(SearchTextUtils.formatAmountSpanned(itemView.context, tx.getAmount(), shouldAppendCurrency, currency))
        transactionItemView.setSecondNumberText(SearchTextUtils.appendAmountToText(currency, decimal, shouldAppendCurrency))

        // When this rule is false, setInfoText is not called, so a reused view keeps the info text
        // from its last bind.
        if (TransactionSearchRules.canSearchSubtransactions(subtransactionSource)) {
            // These three cases must cover every TransactionState (a Java class here, so the
            // compiler cannot tell): any other subtype throws. Each branch casts the property
            // again to read foundSubtransactions.
            val text = when (transactionItem.deepSearchState) {
                is TransactionState.Idle -> ""
                is TransactionState.InProgress -> transactionItemView.context.getString(
                    AccountsResources.string.Transactions_Subtransaction_List_Title_Loading_Subtransactions,
                    (transactionItem.deepSearchState as TransactionState.InProgress).foundSubtransactions.toString()
                )
                is TransactionState.Finished -> transactionItemView.context.getString(
                    AccountsResources.string.Transactions_Subtransaction_List_Title_Found_Subtransactions,
                    (transactionItem.deepSearchState as TransactionState.Finished).foundSubtransactions.toString()
                )
                else -> throw NoWhenBranchMatchedException()
            }
            // Example: a Finished state with foundSubtransactions equal to 5 passes "5" into the
            // found-subtransactions string, while InProgress uses the loading string with its
            // current count.
            transactionItemView.setInfoText(text)
        }
    }
}
