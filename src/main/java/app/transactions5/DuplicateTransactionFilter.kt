package app.transactions5

import io.reactivex.functions.Predicate
import java.util.NavigableMap

class DuplicateTransactionFilter<T>(
    private val account: NavigableMap<*, *>,
    private val excludedId: String?
) : Predicate<TransactionListPresenter.PagingKey> {

    /**
     * A key passes only when the account map has a first entry and is startKey or has a transactionId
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
