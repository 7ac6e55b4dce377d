/*
 * Contract a presenter uses to drive the account transactions screen: progress, the account
 * header, replacing or appending list items, details, search results, filter options, messages and
 * the empty state.
 */
package accountlist

import app.deposit.AccountTransactionListItem
import app.deposit.TransactionFilter
import app.mvp.BaseView
import app.transactions4.Transaction
import java.util.ArrayList

interface TransactionsView : BaseView {
    fun showProgress()
    fun showAccount(transaction: Transaction)
    fun showTransactions(transactions:ArrayList<*>)
    fun showTransactionDetails(action:AccountTransactionListItem)
    fun showSearchResult(search:TransactionFilter)
    fun updateItems(items:List<*>,state: Boolean)
    fun showMessage(message:String)
    fun showEmptyView()
    fun showFilterOptions(options: ListState)
    fun appendItems(listTransactions:List<*>, state: Boolean)
    fun hideProgress()
}
