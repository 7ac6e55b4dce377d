/*
 * Passes each TransactionList to F8.i_2.p and returns that result typed as Any.
 */
package loan.ui

import bank.transactions.TransactionList

object TransactionsMapper : I8.g_2<TransactionList, Any> {
    override fun apply_2(ts: TransactionList): Any {
        return F8.i_2.p(ts)
    }
}
