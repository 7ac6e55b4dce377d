/*
 * Runs one tracked subtransaction load for a list item's transaction through the repository.
 */
package app.transactions

import app.subtransactions.TransactionListItem

class SubmitTransactionJob(
    val repository: TransactionRepository,
    val key: String,
    val item: TransactionListItem,
    val title: String?,
) {

    suspend fun run() {
        // Count 0 and a null page key start at the first page, and true adds the key to activeIds.
        repository.syncProductTransactions(
            key,
            item.transaction,
            title,
            0,
            null,
            true,
        )
    }
}
