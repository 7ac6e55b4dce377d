/*
 * Wraps a Subtransaction as a list item that reports that subtransaction as its progress.
 */
package app.deposit

import app.transactions4.Subtransaction
import app.transactions4.Transaction2

data class SubtransactionListItem(val transaction: Subtransaction) : Progressable {
    override fun getProgress(): Transaction2 =
        transaction
}
