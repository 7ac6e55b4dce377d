/*
 * Callbacks the presenter uses to drive the list screen: rows, the loading footer, the refresh
 * spinner and detail navigation.
 */
package app.transactions3

import mvp.BaseView
import app.tink.model.TinkTransaction

interface TransactionsView2 : BaseView {
    fun notifyAdapterChanged()
    fun showTransactions(transactions: List<Any>, hasMore: Boolean, replace: Boolean)
    fun addLoadingFooter()
    fun showRefreshLoading()
    fun removeLoadingFooter()
    fun openTransactionDetail(transaction: TinkTransaction)
}
