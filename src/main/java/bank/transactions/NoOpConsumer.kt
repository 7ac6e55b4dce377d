/*
 * Accepts each TransactionModel and discards it, since accept has no effect.
 */
package bank.transactions

import app.transactions4.TransactionModel

object NoOpConsumer : I8.e_2<TransactionModel> {
    override fun accept(transaction: TransactionModel) {
        // intentionally ignores the item
    }
}
