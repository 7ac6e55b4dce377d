/*
 * The contract the presenter uses to reveal the widget and push transaction rows into
 * CardTransactionsFragment.
 */
package app.cards.ui2

import mvp.BaseView
import app.transactions4.TransactionEntry

interface CardTransactionsView : BaseView {
    fun showContent()
    fun showTransactions(transactions: List<TransactionEntry>)
}
