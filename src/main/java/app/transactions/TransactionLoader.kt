/*
 * Starts a transaction query from the current entitlement state and adds the resulting
 * subscription to the shared disposables container.
 */
package app.transactions

import app.actions.DateAndListCallback
import app.welleza.summary.ActionFunction
import app.dispatch.CallbackDispatcher
import app.ui.callbacks.ComposableSlot
import bank.transactions.TransactionSource

class TransactionLoader(
    val transactionService: TransactionSource,
    val disposables: G8.a_2,
    val showError: ActionFunction,
    val showTransactions: ComposableSlot,
    val updateTransactions: DateAndListCallback,
) {
    val state = EntitlementState()

    fun refreshTransactions(isFirstPage: Boolean) {
        // The query is built before purchaseDate is overwritten, so it reflects the state as it
        // was before this call.
        val query = state.buildRecord()
        state.purchaseDate = state.transactionStartDate
        val disposable =
            transactionService
                .getQueryTransactions(false, query)
                .l(
                    TransactionListConsumer<Any>(
                        presenter = this,
                        notifyAll = isFirstPage,
                    ),
                    CallbackDispatcher(3, this),
                )
        disposables.b(disposable)
    }
}
