package app.accountlist

import app.subtransactions.TransactionListItem

/**
 * Receives a transaction row whose subtransaction search state changed, so the list can replace
 * the row it shows.
 */
fun interface UpdateAccountTransactionListItem {
    operator fun invoke(item: TransactionListItem)
}
