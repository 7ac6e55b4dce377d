package app.transactions5

import app.transactions4.TransactionEntry
import io.reactivex.functions.Predicate

class DuplicateTransactionFilter<T>(
    private val account: TransactionEntry,
    private val excludedId: String?
) : Predicate<TransactionListPresenter.PagingKey> {

    /**
     * A key passes only when the account has a first entry and is startKey or has a transactionId
     * other than excludedId.
     */
    override fun test(earlierTransaction: TransactionListPresenter.PagingKey) =
        when {
            account.firstEntry() != null -> {
                when {
                    earlierTransaction === TransactionListPresenter.startKey || excludedId != earlierTransaction.transactionId -> true
                    else -> false
                }
            }
            else -> false
        }
}
