/*
 * Takes a loaded transaction page, stores it in the loader's state, and hands the page's
 * Transaction entries, as list items, to the loader's show or update callback, chosen by
 * notifyAll, together with the state's eligible flag.
 */
package app.transactions

import func.throwing.ThrowingConsumer
import app.subtransactions.TransactionListItem
import app.transactions4.Transaction
import bank.transactions.TransactionPage

class TransactionListConsumer<T>(
    val presenter: TransactionLoader,
    val notifyAll: Boolean,
) : ThrowingConsumer<Any?> {

    override fun accept(o1: Any?) {
        val transactions = o1 as TransactionPage
        transactions.size
        transactions.map { it.title }.toString()
        val listPresenter = presenter

        listPresenter.state.applyTransactions(transactions)
        // Entries that are not Transaction are dropped from the shown list.
        val list2 = transactions.filterIsInstance<Transaction>().map { TransactionListItem(it) }
        val state = listPresenter.state
        if (notifyAll) listPresenter.showTransactions.invoke(
            list2,
            state.eligible
        ) else listPresenter.updateTransactions.invoke(list2, state.eligible)
    }
}
