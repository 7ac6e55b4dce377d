/*
 * Fetches one page of subtransactions, stores its continuation key on the owning store, and passes
 * the resulting list items to one of two store callbacks. Any exception thrown while loading or
 * delivering is caught and reported only through showError.
 */
package app.transactions

import app.deposit.SubtransactionListItem
import app.transactions4.Subtransaction
import app.transactions4.SubtransactionQueryParams

// Loads one page of transactions and hands the items to the store's callbacks.
class LoadTransactionsContinuation(
    val owner: TransactionsStore,
    val refresh: Boolean,
    val request: SubtransactionQueryParams,
    val useLoadedCallback: Boolean,
) {
    suspend operator fun invoke() {
        try {
            val page = owner.transactionService.loadTransactions(refresh, request)
            // A null continuation key clears the stored cursor, and below it also signals that no
            // further page exists.
            owner.cursor = page.continuationKey
            owner.updateCurrency(page)
            val items = page.filterIsInstance<Subtransaction>().map(::SubtransactionListItem)
            val hasMoreItems = page.continuationKey != null
            // The flag only picks which callback runs; both receive the same items and more-items
            // flag.
            if (useLoadedCallback) {
                owner.showTransactions.invoke(items, hasMoreItems)
            } else {
                owner.updateTransactions.invoke(items, hasMoreItems)
            }
        } catch (e: Exception) {
            e.toString()
            owner.showError.invoke()
        }
    }
}
