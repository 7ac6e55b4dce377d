/*
 * Callbacks a presenter uses to render recent transactions or an error and to open detail screens.
 */
package accounts.view

import app.mvp.BaseView
import app.transactions4.Transaction2

interface AccountRecentsView : BaseView {
    fun showTransactions(transactions: List<Transaction2>)
    fun openSubtransactionDetails(subtransactionId: String)
    fun showError()
    fun openTransactionDetails(transaction: Transaction2)
}
