/*
 * Maps a LoanTransactions to whatever its getLoanTransactions returns, exposed as Iterable<*>.
 */
package loan.ui

import app.transactions4.LoanTransactions

object ItemsFlattener : I8.g_2<LoanTransactions, Iterable<*>> {
    override fun apply_2(ts: LoanTransactions): Iterable<*> {
        return ts.getLoanTransactions()
    }
}
