/*
 * Mapping step that returns a transaction list unchanged, for places that require a
 * ThrowingFunction.
 */
package card.settings

import bank.transactions.TransactionList
import func.throwing.ThrowingFunction

object IdentityMapper : ThrowingFunction<TransactionList, TransactionList> {

    override fun apply(t: TransactionList): TransactionList {
        return t

    }
}
