package app.transactions5

import app.consent4.ProviderMatcher
import app.dispute.ui.GroupingFilter
import app.tink.model.TinkTransaction
import app.tink.model.TinkTransactionCategories
import func.throwing.ThrowingFunction

class TransactionsLoader<T, R>(
    val presenter: TransactionListPresenter,
) : ThrowingFunction<T, R> {
    override fun apply(obj: T): R {
        return run {
            // Input of another type throws.
            val transaction = obj as TinkTransaction
            val categoryId = transaction.categoryIdKey
            val transactionIdKey = transaction.transactionIdKey
            // The category list (TinkRepository's categories source), narrowed to the
            // transaction's category and paired with the transaction id.
            presenter.run {
                requireNotNull(transactionCache).getInvestmentsObservable()
                    .map(TinkTransactionCategories::transactionCategories)
                    .map(GroupingFilter(categoryId, 1))
                    .map(ProviderMatcher(transactionIdKey))
                    .toObservable()
            }
        } as R
    }
}
