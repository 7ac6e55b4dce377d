package app.transactions5

import app.consent4.ProviderMatcher
import app.dispute.ui.GroupingFilter
import app.tink.model.TinkTransaction
import app.tink.model.TinkTransactionCategories
import func.throwing.ThrowingFunction
import operators.SourceWrapper

class TransactionsLoader<T, R>(
    val presenter: TransactionListPresenter,
) : ThrowingFunction<T, R> {
    override fun apply(obj: T): R {
        return run {
            // Input of another type throws.
            val transaction = obj as TinkTransaction
            val categoryId = transaction.categoryIdKey
            val transactionIdKey = transaction.transactionIdKey
            presenter.run {
                SourceWrapper(
                    transactionCache.loadAll().map(TinkTransactionCategories::transactionCategories)
                        .map(GroupingFilter(categoryId, 1))
                        .flatMap(ProviderMatcher(transactionIdKey)),
                )
            }
        } as R
    }
}
