/*
 * Drives a product's transaction list. loadTransactions looks the product up by productId,
 * fetchTransactions builds an Rx request for one page, and the page becomes rows for the view: an
 * optional overdraft alert, then transactions paired with a cache category id and grouped by date,
 * newest first. resetPaging clears the paging state (totalLoaded as offset, nextPageKey, itemCount
 * and the fromDate/toDate window) on a reset, and processPage advances it after each page. loading
 * blocks re-entry until a page is shown, and requestInFlight blocks overlapping requests. Payment
 * events reload at once or set pendingRefresh.
 */
package app.transactions5

import app.analytics2.Analytics
import app.common.bus.RxBus
import app.common.bus.Subscribe
import app.common.features.FeatureFlags
import app.consent5.PanelLoadingTask
import app.deposit.TransactionFilter
import app.events.PaymentDeletedEvent
import app.overview.ProductListView
import app.payment6.PaymentCompleteEvent
import app.payments.accounts.Product
import app.payments.accounts.ProductCategory
import app.payments.accounts.ProductSubCategory
import app.payments.selection.BaseProductPresenter
import app.product.ProductService
import app.products.ProductLookup
import io.reactivex.rxjava3.subjects.BehaviorSubject
import app.tink.TinkRepository
import app.tink.model.TinkTransaction
import app.tink.model.TinkTransactionQueryParams
import app.transactions.PushUtils
import app.transactions4.AccountTotalsItem
import app.transactions4.BillingPeriod
import app.transactions4.LoanTransactions
import app.transactions4.Transaction2
import app.transactions4.TransactionQueryParams
import app.transactions4.TransactionWithCategory
import app.ui.accounts.EmptyStateItem
import app.ui.accounts.InfoAlert
import bank.transactions.TransactionSource
import com.cydalia.ncc.R as NccResources
import finance.product.ProductRules
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import nb.common.format.DateFormatter
import faq.model.common.uitoolkit.R
import nb.features.mmf.view.TransactionListFragment
import java.math.BigDecimal
import java.time.LocalDate

open class TransactionListPresenter(
    variant: AppVariant,
    features: FeatureFlags,
    productService: ProductService,
    private val transactionService: TransactionSource,
    rxBus: RxBus,
    val transactionCache: TinkRepository?
) : BaseProductPresenter<ProductListView>(variant, features, productService, null, rxBus) {

    /**
     * Replays the latest PagingKey to new subscribers. It is seeded with startKey in init and
     * given startKey again on each reset.
     */
    val startKeySubject = BehaviorSubject.create<PagingKey>()
    private var pagingToken: String? = null
    /**
     * Set when a payment event arrives while the view is not a TransactionListFragment. Cleared at
     * the start of loadTransactions.
     */
    internal var pendingRefresh: Boolean = false
    /**
     * Is true from loadTransactions until showTransactions or showMoreTransactions runs. While it
     * is true, further loadTransactions calls return at once and cached category groups are
     * filtered out in buildTransactionsObservable.
     */
    internal var loading: Boolean = false
    /**
     * The continuation key from the last response, sent with the next query. For ACCOUNT, and for
     * LOAN outside variant type 2, isPageFull treats a non-null key as "more pages".
     */
    private var nextPageKey: String? = null
    /**
     * Start of the date window, set by resetPaging and moved back by processPage. It reaches the
     * query only when ProductRules.isEligibleForProduct holds.
     */
    private var fromDate: LocalDate? = null
    private var toDate: LocalDate? = null
    /**
     * Raw count of transactions in the last response, taken before viewState filtering.
     */
    private var pageSize: Int = 0
    /**
     * Running count of transaction and totals rows shown since the last reset. Zero here is what
     * lets addEmptyState add the empty item.
     */
    private var itemCount: Int = 0
    private var product: Product? = null
    /**
     * Must be set before loadTransactions, because fetchProduct reads it and an unset lateinit
     * throws.
     */
    internal lateinit var productId: String
    internal lateinit var productSubCategory: ProductSubCategory
    lateinit var productCategory: ProductCategory
    private var productCode: String? = null
    /**
     * Guards fetchTransactions so a second page request is ignored until the current one succeeds
     * or fails.
     */
    private var requestInFlight: Boolean = false
    /**
     * Sum of raw page sizes, used as the next query's offset. An offset of 0 marks the first page,
     * which picks errorState over pagingFailedText on failure.
     */
    internal var totalLoaded: Int = 0
    /**
     * Holds processPage's result, which is true when more pages may follow.
     */
    internal var endOfList: Boolean = false
    /**
     * Filter applied to each row in mapTransactions, and the default filter handed to showHeader.
     */
    internal var viewState = TransactionFilter()
    val formatter = DateFormatter.instance()
    /**
     * Shown when nothing was loaded. errorState below is told apart from it only by its textRes.
     */
    private val emptyState = EmptyStateItem(R.string.Transactions_NoTransactions, NccResources.raw.ncc_empty, NccResources.drawable.ncc_empty)
    private val errorState = EmptyStateItem(R.string.Transactions_NotAvailable, NccResources.raw.ncc_error, NccResources.drawable.ncc_error_large)

    /**
     * These string resource ids are put into the row list as items themselves, as a footer or as a
     * failed-page marker.
     */
    private val noMoreTransactionsText = R.string.Transactions_NoMoreTransactions
    private val pagingFailedText = R.string.Transactions_PagingFailed

    init {
        // Seeds the subject so subscribers see startKey before any page loads.
        startKeySubject.onNext(startKey)
        rxBus.register(this)
    }

    /**
     * A list counts as failed if it holds the pagingFailedText id or any EmptyStateItem whose
     * textRes equals errorState's, even when it is a different instance.
     */
    private fun containsErrorState(transactions: List<Any>): Boolean =
        transactions.any { it == pagingFailedText || it is EmptyStateItem && it.textRes == errorState.textRes }

    /**
     * && binds tighter than ||, so the first branch covers ACCOUNT, or LOAN when variant type is
     * not 2, and depends only on the continuation key. Other cases count as full at 30 raw rows:
     * 30 gives true, 29 gives false.
     */
    internal open fun isPageFull(pageSize: Int): Boolean = when {
        productCategory == ProductCategory.ACCOUNT || productCategory == ProductCategory.LOAN && variant.type() != 2 -> nextPageKey != null
        else -> 30 <= pageSize
    }

    @Subscribe
    fun onUpdateEvent(event: PaymentCompleteEvent?) {
        // Reloads at once only when the attached view is the list fragment; otherwise the refresh
        // is remembered in pendingRefresh.
        if (view is TransactionListFragment) loadTransactions(true)
        else pendingRefresh = true
    }

    @Subscribe
    fun onRefreshEvent(event: PaymentDeletedEvent) {
        if (view is TransactionListFragment) loadTransactions(true)
        else pendingRefresh = true
    }

    fun loadTransactions(refresh: Boolean) {
        // A load already under way wins, so the refresh flag of this call is dropped.
        if (loading) return
        disposables.e()
        requestInFlight = false
        pendingRefresh = false
        loading = true
        // With every category loaded the product can be looked up straight away; otherwise
        // reloadAll runs instead.
        if (areAllCategoriesLoaded()) {
            fetchProduct(refresh)
        } else {
            reloadAll(refresh)
        }
    }

    /** The period button: lets the view open the period filter with the filter now in use. */
    fun selectDate(filter: TransactionFilter?) {
        // view is dereferenced with !!, so this throws when no view is attached.
        view!!.showHeader(filter ?: viewState)
    }

    /**
     * The search action of the search field: the transactions are loaded again from the start.
     * The query itself stays in the view (its filterText); the transaction request carries none.
     */
    fun searchTransactions() {
        loadTransactions(true)
    }

    /** A transaction row was tapped: its details are shown (rows of other transaction kinds open nothing). */
    fun showTransaction(item: TransactionWithCategory) {
        (item.transaction as? app.transactions4.Transaction)?.let { view!!.showProduct(it, productCategory) }
    }

    /** A totals row (a loan's payments) was tapped: its summary is shown. */
    fun previewTransactions(item: AccountTotalsItem) {
        view!!.showSummary(item)
    }

    internal open fun resetPaging() {
        // Offset, shown-row count and continuation key start over, so the next request is a first
        // page (offset 0).
        totalLoaded = 0
        itemCount = 0
        nextPageKey = null
        // Date-windowed paging: start from the beginning of a recent month
        if (PushUtils.isInSet(variant, setOf(3, 0)) && (productCategory == ProductCategory.ACCOUNT || productCategory == ProductCategory.LOAN && variant.type() == 0) && !variant.isProduction) {
            // Loans on variant type 0 start on the 1st of the month 18 months back; the others
            // start 2 months back. For example, on the 20th of a month an account window opens on
            // the 1st two months earlier, with no end date.
            fromDate = LocalDate.now().minusMonths(if (variant.type() == 0 && productCategory == ProductCategory.LOAN) 18L else 2L).withDayOfMonth(1)
            toDate = null
        }
    }

    internal open fun showTransactions(list: List<Any>, hasMore: Boolean) {
        // Used for the first page of a reset. Both show methods clear loading, which releases
        // loadTransactions.
        loading = false
        view!!.appendItems(list, hasMore)
    }

    open fun showMoreTransactions(list: List<Any>, hasMore: Boolean) {
        loading = false
        view!!.showItems(list, hasMore)
    }

    /**
     * Once the base presenter has every category, the product is looked up with refresh off.
     */
    public override fun onAllCategoriesLoaded() {
        fetchProduct(false)
    }

    public override fun onCategoryError(description: String?, category: ProductCategory) {
        category.name
        // Marking the category as not loaded makes the next load go through reloadAll instead of
        // fetchProduct.
        loadedCategories[category] = false
        showTransactions(listOf(errorState), false)
        view!!.showMessage(description)
    }

    fun fetchProduct(refresh: Boolean) {
        // Returns null when no loaded product has this id, which leads to the error state below.
        product = ProductLookup.findProductById(collectAllProducts(), productId)
        product?.apply {
            id
            productCategory = overTimeData
            // settings is dereferenced with !!, so a product without it throws here.
            productSubCategory = settings!!
            this@TransactionListPresenter.productCode = productCode
            // A product lookup always starts a reset fetch, so the list restarts from the first
            // page.
            fetchTransactions(true, refresh)
        } ?: run {
            showTransactions(listOf(errorState), false)
        }
    }

    internal fun fetchTransactions(reset: Boolean, refresh: Boolean) {
        // A reset clears the view and paging, and sends startKey again before any request is made.
        if (reset) {
            view!!.showEmpty()
            resetPaging()
            startKeySubject.onNext(startKey)
            view!!.hideProgress()
        }
        // If categories went missing since the lookup, reloadAll runs instead of a request.
        if (areAllCategoriesLoaded()) {
            if (requestInFlight) return
            requestInFlight = true
            disposables.apply {
                if (reset) {
                    val alertObservable: Observable<Any> = when (features.isEnabled(FeatureFlag.OVERDRAFT_WARNING)) {
                        true -> when {
                            // No alert for loans or for a non-negative balance. A null balance
                            // falls back to 0, which also gives no alert. A balance of -12.50
                            // gives compareTo = -1, so the alert is emitted.
                            product?.overTimeData == ProductCategory.LOAN || (product?.balance?.compareTo(BigDecimal.ZERO) ?: 0) >= 0 -> Observable.empty()
                            else -> Observable.just<Any>(
                                InfoAlert(
                                    when (productCategory) {
                                        ProductCategory.CARD -> R.string.Overdraft_Warning_Info_Cards
                                        else -> R.string.Overdraft_Warning_Info
                                    }, R.drawable.uitk_alert
                                )
                            )
                        }
                        false -> Observable.empty()
                    }
                    // Both sources are subscribed eagerly, but the alert's items come first and
                    // any error waits until both finish. toList then turns them into one page.
                    val tasks = Observable.concatArrayEagerDelayError(alertObservable, buildTransactionsObservable(refresh, productId, productCategory, productSubCategory, totalLoaded, productCode ?: ""))
                    add(tasks.toList().observeOn(AndroidSchedulers.mainThread()).doOnSubscribe { view!!.setRefreshing(true) }.doOnTerminate(PanelLoadingTask(this@TransactionListPresenter, 2)).subscribe({
                        requestInFlight = false
                        // processPage must run before addEmptyState, because it updates itemCount
                        // and appends the footer that addEmptyState and the view rely on.
                        endOfList = processPage(this@TransactionListPresenter, it)
                        addEmptyState(this@TransactionListPresenter, it, endOfList)
                        showTransactions(it, endOfList)
                    }, {
                        requestInFlight = false
                        view!!.showMessage(it.message)
                    }))
                } else {
                    // Later pages get no overdraft alert and turn the refresh indicator on
                    // directly.
                    view!!.setRefreshing(true)
                    val list = buildTransactionsObservable(refresh, productId, productCategory, productSubCategory, totalLoaded, productCode ?: "")
                        .toList()
                        .observeOn(AndroidSchedulers.mainThread())
                    add(list.subscribe({
                        requestInFlight = false
                        endOfList = processPage(this@TransactionListPresenter, it)
                        addEmptyState(this@TransactionListPresenter, it, endOfList)
                        // Same condition as the date-window paging in resetPaging. Those products
                        // report the page size and hasMore to setTabSelected instead of
                        // showContent.
                        if (PushUtils.isInSet(variant, setOf(3, 0)) && (productCategory == ProductCategory.ACCOUNT || productCategory == ProductCategory.LOAN && variant.type() == 0) && !variant.isProduction) {
                            view!!.setTabSelected(it.size, endOfList)
                        } else {
                            view!!.showContent()
                        }
                        showMoreTransactions(it, endOfList)
                    }, {
                        requestInFlight = false
                        view!!.showMessage(it.message)
                    }))
                }
            }
        } else {
            reloadAll(refresh)
        }
    }

    internal open fun buildTransactionsObservable(refresh: Boolean, productId: String, productCategory: ProductCategory, productSubCategory: ProductSubCategory, offset: Int, productCode: String): Observable<Any> {
        // Loans outside variant type 0 come from one call with no paging. An empty result becomes
        // emptyState and a failure becomes errorState, both as list items.
        if (productCategory == ProductCategory.LOAN && variant.type() != 0) {
            return transactionService.getProductTransactions(productId).flattenAsObservable(LoanTransactions::getLoanTransactions).cast(Any::class.java).switchIfEmpty(Observable.just<Any>(emptyState))
                .doOnError { logFetchError(this@TransactionListPresenter, it) }
                .onErrorReturnItem(errorState)
        } else {
            // Offset and continuation key come from the paging fields. The window dates are passed
            // only for eligible products, else null.
            val queryParams = TransactionQueryParams(productCategory, productId, offset, nextPageKey, productCode, if (ProductRules.isEligibleForProduct(variant, productCategory)) fromDate else null, if (ProductRules.isEligibleForProduct(variant, productCategory)) toDate else null)
            // Invalidation happens when the observable is built, before anything subscribes.
            if (refresh) transactionCache?.invalidateAccount(productId)
            return transactionService.getQueryTransactions(refresh, queryParams).flatMapObservable { transactions ->
                val transactionObservable = Observable.fromIterable(transactions)
                // Category ids are looked up only with the feature on, a cache present and a
                // non-empty page. These local fromDate and toDate shadow the fields and leave the
                // window alone.
                val transactionCategories: Observable<out Any> = when (features.isEnabled(FeatureFlag.TRANSACTION_CATEGORIES)) {
                    true -> transactionCache?.let {
                        when {
                            transactions.isEmpty() -> Observable.empty<Any>()
                            else -> {
                                val fromDate = transactions.find { it.date() != null }?.date()
                                val toDate = findLastDate(transactions)
                                when {
                                    // The dates of the last and first dated transactions are
                                    // passed in that order.
                                    toDate != null && fromDate != null -> it.getTransactionGroups(TinkTransactionQueryParams(this@TransactionListPresenter.productId, toDate, fromDate))
                                        .filter { !loading }
                                        .doOnError(ErrorNotifier(this@TransactionListPresenter))
                                    else -> Observable.empty<Any>()
                                }
                            }
                        }
                    } ?: Observable.empty<Any>()
                    false -> Observable.empty<Any>()
                }
                // size is the raw count before filtering; it becomes pageSize for processPage.
                val size = transactions.size
                val billingPeriod = offset == 0
                findLastDate(transactions)
                mapTransactions(transactionObservable, transactionCategories, transactions.source, transactions.continuationKey, size, billingPeriod)
            }.doOnError { logFetchError(this@TransactionListPresenter, it) }.onErrorReturnItem(if (offset != 0) pagingFailedText else errorState)
        }
    }

    internal fun mapTransactions(transactions: Observable<Transaction2>, transactionCategories: Observable<out Any>, billingPeriod: BillingPeriod?, nextKey: String?, count: Int, isFirstPage: Boolean): Observable<Any> {
        // These are set when the observable is assembled, before any row is emitted, so
        // processPage can read them after toList.
        nextPageKey = nextKey
        pageSize = count
        // Each row carries the first category id found for its transactionId. toMultimap collects
        // the whole page before emitting. The descending sort puts the newest date first and null
        // dates last, and fromIterable keeps each date's rows in their received order.
        return transactions
            .map { transaction -> TransactionWithCategory(transaction, transactionCategories.ofType(TinkTransaction::class.java).filter { it.transactionId == transaction.transactionId }.map { it.categoryId }.firstElement()) }
            .filter { viewState.matches(it) }
            .toMultimap { it.transaction.date() }
            .flattenAsObservable { it.entries }
            .sorted { first, second -> compareValues(second.key, first.key) }
            .flatMap({ group -> Observable.fromIterable<Any>(group.value) }, Int.MAX_VALUE)
    }

    /**
     * Equality is by value, but startKey is compared by identity, so PagingKey() with both fields
     * null equals startKey without being it.
     */
    data class PagingKey(
        var transactionId: String? = null,
        var date: LocalDate? = null
    ) {
        constructor(builder: Builder) : this(builder.transactionId, builder.date)

        /** Collects a key's parts before the key is made. */
        class Builder {
            var transactionId: String? = null
            var date: LocalDate? = null
        }
    }

    companion object {
        /**
         * Shared sentinel for "no key yet", emitted on every reset.
         */
        val startKey = PagingKey()

        private fun processPage(presenter: TransactionListPresenter, list: MutableList<Any>): Boolean {
            var hasMore = false
            // Only transaction and totals rows count, not the alert, empty states or text items.
            val pageSize = list.count { it is TransactionWithCategory || it is AccountTotalsItem }
            // For example, a CARD page on variant type 2 with 30 raw rows and 25 matching the
            // filter adds 30 to totalLoaded and 25 to itemCount, and isPageFull(30) gives true.
            val pageItemCount = if (presenter.variant.type() == 2 && presenter.productCategory == ProductCategory.CARD) presenter.pageSize.coerceAtMost(30) else presenter.pageSize
            presenter.totalLoaded += pageItemCount
            presenter.itemCount += pageSize
            val hasError = presenter.containsErrorState(list)
            if (!hasError) {
                hasMore = presenter.isPageFull(presenter.pageSize)
                // Without a continuation key, step the date window back three months, up to 18 months
                if (PushUtils.isInSet(presenter.variant, setOf(3, 0)) && (presenter.productCategory == ProductCategory.ACCOUNT || presenter.productCategory == ProductCategory.LOAN && presenter.variant.type() == 0) && !presenter.variant.isProduction && !hasMore) {
                    // hasMore is decided from the window as it stands, before it is moved. A loan
                    // on variant type 0 starts exactly at the 18-month floor, so it gets false and
                    // only one window.
                    hasMore = presenter.fromDate?.isAfter(LocalDate.now().minusMonths(18L).withDayOfMonth(1)) ?: false
                    presenter.fromDate?.let {
                        // A window opening on the 1st two months back moves to the 1st five months
                        // back. If three months more would go past 18 months, the window stops at
                        // the floor.
                        presenter.fromDate = if (it.minusMonths(3L).isAfter(LocalDate.now().minusMonths(18L))) it.minusMonths(3L).withDayOfMonth(1) else LocalDate.now().minusMonths(18L).withDayOfMonth(1)
                    }
                    presenter.toDate = presenter.toDate?.minusMonths(3L) ?: LocalDate.now().minusMonths(3L)
                    // The end moves to the last day of the month three months before the old end
                    // (or before now). It then meets the new start: month M-3 ends where M-2
                    // began.
                    presenter.toDate = presenter.toDate?.withDayOfMonth(presenter.toDate?.lengthOfMonth()!!)
                }
            }
            // The footer is added only when there is no error and no more to load, and some row
            // was ever shown, either on this page or earlier.
            if (!hasError && !hasMore && (pageSize != 0 || presenter.itemCount != 0)) {
                list.add(presenter.noMoreTransactionsText)
            }
            return hasMore
        }

        private fun addEmptyState(presenter: TransactionListPresenter, list: MutableList<Any>, hasMore: Boolean) {
            // Loans outside variant type 0 are skipped here; their one-call path supplies its own empty state.
            if ((presenter.productCategory != ProductCategory.LOAN || presenter.variant.type() == 0) && presenter.itemCount == 0 && !hasMore && !presenter.containsErrorState(list)) {
                // Called after processPage, so itemCount already includes this page.
                list.add(presenter.emptyState)
            }
        }

        internal fun logFetchError(presenter: TransactionListPresenter, th: Throwable) {
            when (presenter.productCategory) {
                // Loan failures and all others are logged under separate labels.
                ProductCategory.LOAN -> Analytics.logException(th, "loans_error", "failed to fetch loan transactions", null)
                else -> Analytics.logException(th, "generic_error", "failed to fetch transactions", null)
            }
        }

        /**
         * Returns the date of the last transaction that has one, or null if none does.
         */
        internal fun findLastDate(transactions: List<Transaction2>): LocalDate? = transactions.findLast { it.date() != null }?.date()
    }
}
