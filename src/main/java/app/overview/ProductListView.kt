package app.overview

import app.deposit.TransactionFilter
import app.payments.accounts.ProductCategory
import app.transactions4.AccountTotalsItem
import transactions.Transaction

/**
 * The transaction list of one product, driven by its presenter: it shows the list page by page,
 * the filter header and summary above it, and the loading, empty and error states.
 */
interface ProductListView : mvp.BaseView {

    fun clearItems()

    fun showHeader(filter: TransactionFilter)

    fun showContent()

    fun showSummary(loanTransaction: AccountTotalsItem)

    fun showProduct(transaction: Transaction, productCategory: ProductCategory)

    fun showMessage(message: String?)

    fun setRefreshing(refreshing: Boolean)

    fun setTabSelected(index: Int, selected: Boolean)

    /**
     * Replaces the list with [transactions]; [hasMore] tells whether a further page can be loaded.
     */
    fun showItems(transactions: List<Any>, hasMore: Boolean)

    /**
     * Adds the next page, [transactions], below the list.
     */
    fun appendItems(transactions: List<Any>, hasMore: Boolean)

    fun hideProgress()

    fun showEmpty()

    fun showRetry()

    /** A load finished: the loading state ends and the trailing progress row goes (as [showContent]). */
    fun onLoadFinished() {
        showContent()
    }
}
