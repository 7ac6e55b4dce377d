/*
 * Builds a settlement section header from type and the billing period, ignoring the input and
 * first pushing a paging key with the entry's transaction id to the presenter.
 */
package app.transactions5

import app.factories.NumberFormats
import app.transactions4.BillingPeriod
import app.transactions4.TransactionEntry
import adapter.InvalidItemException
import func.throwing.ThrowingFunction
import faq.model.common.uitoolkit.R as UiToolkitR

class SettlementSummaryMapper<T, R>(
    val presenter: TransactionListPresenter,
    val type: String,
    val billingPeriod: BillingPeriod,
    val entry: TransactionEntry,
) : ThrowingFunction<T, R> {
    override fun apply(obj: T): R {
        return run {
            presenter.run {
                // Only not_invoiced and invoiced carry a sum; paid and unknown types get none.
                val sum = when (type) {
                    "not_invoiced" -> billingPeriod.nonInvoicedSum
                    "invoiced" -> billingPeriod.lastInvoicedSum
                    "paid" -> null
                    else -> null
                }
                // An unknown type gets resource id 0.
                val stringResId = when (type) {
                    "not_invoiced" -> UiToolkitR.string.Cards_Unsettled_Transactions
                    "invoiced" -> UiToolkitR.string.Cards_Settled_This_Period
                    "paid" -> UiToolkitR.string.Cards_Settled_Transactions
                    else -> 0
                }

                val builder = TransactionListPresenter.PagingKey.Builder()
                builder.transactionId = entry.transactionId
                startKeySubject.onNext(TransactionListPresenter.PagingKey(builder))
                // A missing sum becomes an empty string, so for paid the header is
                // Cards_Settled_Transactions with blank amount text.
                sum?.let { NumberFormats.formatWithSymbol(null, it) }
                    .orEmpty()
                    .let { InvalidItemException(it, stringResId, null) }
            }
        } as R
    }
}
