/*
 * Wraps a transaction with its deep-search state, defaulting to Idle, and reports the wrapped
 * transaction itself as its progress value.
 */
package app.deposit

import app.transactions4.Transaction
import app.transactions4.Transaction2

data class AccountTransactionListItem(
    val transaction: Transaction,
    val deepSearchState: TransactionState
) : Progressable {

    constructor(transaction: Transaction) : this(
        transaction = transaction,
        deepSearchState = TransactionState.Idle.INSTANCE
    )

    override fun getProgress(): Transaction2 =
        transaction
}
