/*
 * Contract for the transactions fragment: show results, show an error, or hide the list.
 */
package tink.product.ui

import app.tink.model.TransactionResult
import mvp.BaseView

internal interface ProductTransactionsView : BaseView {
    fun showTransactions(transactions: TransactionResult)
    fun showError()
    fun hideTransactions()
}
