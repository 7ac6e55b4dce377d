package app.transactions5

import func.throwing.ThrowingPredicate
import java.time.LocalDate

/**
 * Passes a paging key that is the startKey sentinel by identity, or whose date falls in a later
 * calendar month than date; a null date fails.
 */
class EarlierTransactionFilter<T>(val date: LocalDate) : ThrowingPredicate<T> {
    override fun test(obj: T): Boolean {
        // With date in month 3, a key dated month 4 of the same year passes and a key in month 3
        // fails.
        return run {
            (obj as TransactionListPresenter.PagingKey).let { earlierTransaction ->
                earlierTransaction === TransactionListPresenter.startKey ||
                    earlierTransaction.date.let { it != null && (date.year < it.year || (date.year == it.year && date.monthValue < it.monthValue)) }
            }
        }
    }
}
