/*
 * Turns a TransactionList into the Iterable of its transactions, as a function object with one
 * shared instance.
 */
package app.budget.detail

import app.budget.model.Transaction
import app.budget.model.TransactionList

internal class ItemsExtractor<T, R> : I8.g_2<TransactionList, Iterable<Transaction>> {
    override fun apply_2(transactionList: TransactionList): Iterable<Transaction> {
        return transactionList.getTransactions()
    }

    companion object {
        val instance = ItemsExtractor<Any?, Any?>()
    }
}
