/*
 * Pages through a product's transactions 30 at a time and turns each page into one list for
 * TransactionsView2 that mixes transactions, one reservations header, month headers and
 * end-of-list or empty-state items. Fields carry state between calls: loadedCount is the next
 * offset, currentMonth and currentYear hold the month of the last header, and
 * reservationsHeaderShown limits the reservations title to once per refresh. A call with
 * loadFromStart resets all of these, so later calls continue the same grouping. Each page is
 * joined with a category-to-icon map so every transaction gets its iconItem before grouping.
 */
package app.dispute.ui

import adapter.KeyedSingleDetail
import app.base.BasePresenter
import app.tink.TinkRepository
import Np.TransactionCategoryMapper
import app.tink.model.TinkTransaction
import app.transactions3.TransactionsView2
import app.ui.accounts.EmptyStateItem
import com.cydalia.ncc.R as NccResources
import java.time.LocalDate
import java.util.Locale
import nb.common.format.DateFormatter
import nb.common.networking.rest.ServiceError
import faq.model.common.uitoolkit.R

/**
 * Loads pages of transactions for a product and groups them under reservation and month headers.
 */
class TransactionListPresenter(
    val tinkService: TinkRepository,
) : BasePresenter<TransactionsView2>() {

    /**
     * Offset for the next request; grows by each page's size and is left unchanged on failure.
     */
    private var loadedCount = 0
    private var currentMonth: Int = 0
    private var currentYear: Int = 0
    private var reservationsHeaderShown = false
    /**
     * In this class isLoading is only ever set to false, by both callbacks.
     */
    var hasMorePages = false
    var isLoading = false

    private val disposables = G8.a_2()


    override fun destroy() {
        disposables.e()
    }


    /**
     * A booked transaction gets a header when its month or its year is below the tracked pair,
     * which then moves to that month. Example: seeded with month 3 of year Y+1, a month-3
     * transaction of year Y fails the year check, gets a header, and the pair becomes 3, Y;
     * another month-3 one passes both checks and adds none; a month-2 one fails the month check
     * and gets a new header. The pair survives across pages, so a month split over two pages keeps
     * one header.
     */
    private fun insertMonthHeaders(itemList: List<TinkTransaction>): ArrayList<Any> {
        val items = ArrayList<Any>()
        for (item in itemList) {
            items.addAll(
                when {
                    // Upcoming transactions never touch the month pair; only the first one in a
                    // refresh is preceded by the reservations title.
                    item.upcoming && !reservationsHeaderShown -> {
                        reservationsHeaderShown = true
                        listOf(KeyedSingleDetail(R.string.Transactions_CoverReservations_Title), item)
                    }
                    item.upcoming -> listOf(item)
                    item.transactionDate.monthValue >= currentMonth && item.transactionDate.year >= currentYear -> listOf(item)
                    else -> {
                        currentMonth = item.transactionDate.monthValue
                        currentYear = item.transactionDate.year
                        listOf(
                            KeyedSingleDetail(
                                DateFormatter.formatter().format(item.transactionDate, null).toString().replaceFirstChar {
                                    it.titlecase(Locale.ROOT)
                                }
                            ),
                            item
                        )
                    }
                }
            )
        }
        return items
    }


    fun loadTransactions(productId: String, loadFromStart: Boolean) {
        if (loadFromStart) {
            currentMonth = LocalDate.now().monthValue
            // The year is one ahead so a transaction from this year or earlier fails the year
            // check and gets a header.
            currentYear = LocalDate.now().year + 1
            reservationsHeaderShown = false
            loadedCount = 0
            view.showRefreshLoading()
            view.notifyAdapterChanged()
        } else {
            view.addLoadingFooter()
        }
        // Maps each category id to its icon
        val categoriesStream =
            tinkService.getInvestmentsObservable().h { it.transactionCategories }.let {
                it.toMap(
                    { category -> category.id },
                    { category -> TransactionCategoryMapper.getCategoryIcon(category.code) }
                )
            }
        val transactionsStream = tinkService.getTransactions(
                productId = productId,
                offset = loadedCount,
                limit = 30,
                fromDate = null,
                toDate = null
            ).map { it.transactions }

        val disposable = F8.n_2.t(categoriesStream, transactionsStream, { categories: Map<String, Int>, transactions: List<TinkTransaction> ->
            for (item in transactions) {
                // A category id missing from the map throws instead of leaving the icon unset.
                item.iconItem = categories[item.categoryIdKey] ?: throw IllegalArgumentException("Required value was null.")
            }
            transactions
        }).l({ result ->
            isLoading = false
            if (!loadFromStart) view.removeLoadingFooter()
            // A full page of 30 means more may follow. Example: 30 rows set hasMorePages and move
            // the offset to 30; 12 rows end paging and append the no-more message. If the total is
            // an exact multiple of 30, the extra empty page yields only that message.
            val pageEnd = 30 != result.size
            if (pageEnd) {
                hasMorePages = false
            } else {
                hasMorePages = true
            }
            loadedCount += result.size

            val noMoreItem = listOf(R.string.Transactions_NoMoreTransactions)
            val noTransactionsEmptyItem = listOf(
                EmptyStateItem(
                    R.string.Transactions_NoTransactions,
                    NccResources.raw.ncc_empty,
                    NccResources.drawable.ncc_empty
                )
            )

            // An empty first page shows the empty state instead of the no-more message.
            val items = if (loadFromStart && result.isEmpty()) noTransactionsEmptyItem
            else if (pageEnd) {
                insertMonthHeaders(result) + noMoreItem
            } else insertMonthHeaders(result)
            view.showTransactions(items, hasMorePages, loadFromStart)
        }, { throwable ->
            hasMorePages = false
            isLoading = false
            val code: Int = ServiceError.fromThrowable(throwable).httpStatusCode
            // A 404 counts as no data: an empty state on a first load, or the no-more message on a
            // later page. Other errors show the not-available state or the paging-failed message,
            // and hasMorePages is cleared in every case.
            if (code == 404) {
                if (loadFromStart) {
                    view.showTransactions(listOf(
                        EmptyStateItem(
                            R.string.Transactions_NoTransactions,
                            NccResources.raw.ncc_empty,
                            NccResources.drawable.ncc_empty
                        )
                    ), hasMorePages, loadFromStart)
                } else {
                    view.removeLoadingFooter()
                    view.showTransactions(listOf(R.string.Transactions_NoMoreTransactions), hasMorePages, loadFromStart)
                }
            } else {

                if (loadFromStart) {
                    view.showTransactions(listOf(
                        EmptyStateItem(
                            R.string.Transactions_NotAvailable,
                            NccResources.raw.ncc_error,
                            NccResources.drawable.ncc_error_large
                        )
                    ), hasMorePages, loadFromStart)
                } else {
                    view.removeLoadingFooter()
                    view.showTransactions(listOf(R.string.Transactions_PagingFailed), hasMorePages, loadFromStart)
                }
            }
        })
        disposables.b(disposable)
    }


}
