/*
 * Shows one product's transactions in a RecyclerView and acts as the ProductListView that
 * TransactionListPresenter drives through callbacks. onCreate reads the required arguments,
 * onCreateView builds the adapter and paging listener, onViewCreated hands the product to the
 * presenter, and onResume decides whether to reload. Pages come in through showItems and
 * appendItems, which update the paging listener's hasMore and isLoading flags and may ask for
 * another page. The date filter goes to TransactionFilterActivity and back through filterLauncher,
 * and the filter, search text and minimum start date are saved and restored across recreation.
 */
package nb.features.mmf.view

import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import adapter.AdapterRegistry
import adapter.DetailTextHolder
import adapter.HeaderFactory
import adapter.InvalidItemException
import adapter.ItemAdapter
import adapter.KeyedSingleDetail
import adapter.SingleShotBinder
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.core.os.BundleCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import bank.transactions.TransactionSource
import app.bindings2.TransactionListFragmentBinding
import app.common.bus.RxBus
import ui.controls.LoadMoreScrollListener
import app.deposit.TransactionFilter
import app.common.features.FeatureFlags
import app.fragment.BaseMvpFragment
import accounts.listeners.ReflectionHelper
import app.ui.accounts.AccountInfoItemDelegate
import app.ui.accounts.DataSource
import app.ui.accounts.EmptyStateItem
import app.ui.accounts.ErrorViewDelegate
import app.ui.accounts.InfoAlert
import app.ui.accounts.ResourceTextDelegate
import app.ui.accounts.SwitchDelegate
import logging.LogEvent
import logging.Logger
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import nb.common.format.DateFormatter
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.R
import nb.features.accounts.view.TransactionFilterActivity
import org.koin.android.ext.android.get
import org.koin.java.KoinJavaComponent
import app.overview.ProductListView
import app.overview.SearchTextWatcher
import app.overview.TransactionListTabRunnable
import app.payments.accounts.ProductCategory
import app.payments.accounts.ProductFilterMap
import app.transactions5.TransactionListPresenter
import app.product.ProductService
import app.tink.TinkRepository
import app.transactionlist.AccountTotalsViewHolder
import app.transactionlist.TransactionItemPresenter
import app.transactions4.AccountTotalsItem
import transactions.Transaction
import app.transactions4.TransactionWithCategory as TransactionItem
import app.ui6.ViewClickBinder
import app.ui.util.ActivityUtils
import app.ui.util.ErrorMessages
import app.ui.util.EventUtils
import java.time.LocalDate
import com.cydalia.ncc.R as NccR
import nb.features.mmf.R as MmfR
import nb.features.products_common.R as ProductsCommonR

open class TransactionListFragment : BaseMvpFragment<ProductListView, TransactionListPresenter>(), ProductListView {

    /**
     * productFilter, preselectedProductId and productCategory are only assigned in onCreate, so
     * reading any of them earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var productFilter: ProductFilterMap
    private lateinit var preselectedProductId: String
    private lateinit var productCategory: ProductCategory
    /**
     * Assigned in onCreateView, and every list callback below reads it, so they must not run
     * before the view exists.
     */
    lateinit var transactionsAdapter: ItemAdapter
    private lateinit var loadMoreListener: TransactionPagingListener
    var isFullscreen = false
    /**
     * Guards setRefreshing against posting a second load while one is pending; showContent and
     * showEmpty set it back to false.
     */
    var isLoading = false
    /**
     * Registered in init, during construction, because AndroidX requires registerForActivityResult
     * to run before the fragment is started.
     */
    private val filterLauncher: ActivityResultLauncher<Intent>

    private val variant: AppVariant = get()
    private val featureToggles: FeatureFlags = get()
    var filterText: String? = null

    var filter: TransactionFilter? = null

    var openSearchOnStart = false
    /**
     * Defaults to three months before the fragment was constructed; it is only saved and restored
     * here, and a restore from a bundle without the key makes it null.
     */
    private var minStartDate: LocalDate? = LocalDate.now().minusMonths(3)

    private var binding: TransactionListFragmentBinding? = null

    /**
     * Reads productCategory, so it is only valid after onCreate; the search bar setup in
     * onViewCreated depends on it.
     */
    open val isCardSearchEnabled: Boolean
        get() = featureToggles.isEnabled(FeatureFlag.CARD_TRANSACTION_SEARCH)
            && productCategory == ProductCategory.CARD

    init {
        // Receives the filter chosen in TransactionFilterActivity
        filterLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    // Only an OK result gets this far; with no extras the previous filter stays,
                    // and extras without "extra_filter" set the filter to null. clearItems then
                    // redraws the period label for the new filter.
                    result.data?.extras?.let { extras ->
                        filter = BundleCompat.getParcelable(extras, "extra_filter", TransactionFilter::class.java)
                    }
                    clearItems()
                }
            }
    }

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing filter, product id or category throws IllegalArgumentException here, so the
        // fragment cannot be created without these arguments.
        productFilter = arguments?.let { BundleCompat.getParcelable(it, "product_filter", ProductFilterMap::class.java) }
            ?: throw IllegalArgumentException("Product filter is missing")
        preselectedProductId =
            arguments?.getString("preselected_product_id") ?: throw IllegalArgumentException("Product id is missing")
        // API 33 and up use the typed getSerializable; older levels use the deprecated overload
        // with a safe cast, which is why the method suppresses DEPRECATION.
        val productCategory = arguments?.let { args ->
            if (Build.VERSION.SDK_INT >= 33) {
                args.getSerializable("product_category", ProductCategory::class.java)
            } else {
                args.getSerializable("product_category") as? ProductCategory
            }
        }
        this.productCategory = productCategory ?: throw IllegalArgumentException("Required value was null.")
        isFullscreen = arguments?.getBoolean("fullscreen_transaction_list") ?: false
    }

    @Suppress("DEPRECATION")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = TransactionListFragmentBinding.inflate(inflater, container)
        this.binding = binding
        // Restored state takes priority over arguments, and openSearchOnStart is read only on a
        // fresh start, so recreation does not reopen the keyboard.
        if (savedInstanceState != null) {
            filterText = savedInstanceState.getString("filter_text")
            filter = BundleCompat.getParcelable(savedInstanceState, "filter", TransactionFilter::class.java)
            minStartDate = if (Build.VERSION.SDK_INT >= 33) {
                savedInstanceState.getSerializable("min_start_date", LocalDate::class.java)
            } else {
                savedInstanceState.getSerializable("min_start_date") as? LocalDate
            }
        } else {
            openSearchOnStart = arguments?.getBoolean("transactions_open_search", false) ?: false
        }
        val layoutManager = LinearLayoutManager(context)
        layoutManager.setOrientation(1)
        val recyclerView = getBinding().recyclerView
        recyclerView.setLayoutManager(layoutManager)
        // The item-to-layout mapping comes from createAdapterConfig, which subclasses can
        // override.
        transactionsAdapter = ItemAdapter(createAdapterConfig()).apply { recyclerView.setAdapter(this) }
        // Turning off motion event splitting stops two rows from receiving touches at the same
        // time.
        recyclerView.setMotionEventSplittingEnabled(false)
        // The threshold comes from a resource and is passed to LoadMoreScrollListener, which uses
        // it to decide when onLoadMore fires.
        val loadMoreThreshold =
            recyclerView.resources.getInteger(ProductsCommonR.integer.transaction_load_more_threshold)
        loadMoreListener = TransactionPagingListener(layoutManager, this, loadMoreThreshold)
        recyclerView.addOnScrollListener(loadMoreListener)
        getBinding().refreshLayout.setOnRefreshListener { presenter.reloadAll(true) }
        return getBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isFullscreen) {
            val appBar = appBarViewModel
            // Uses the title id from the arguments when one is given, otherwise the previous
            // payments title; the second subtitle id is 0.
            @StringRes val resource: Int = arguments?.getInt(
                "transactions_title",
                R.string.Loans_Payments_PreviousPaymentsTitle
            ) ?: R.string.Loans_Payments_PreviousPaymentsTitle
            appBar.setSubtitleIds(resource, 0)
            appBar.showBackButton()
        }
        val presenter = presenter
        // Only the productFilter assignment is done under the presenter's lock; productId is set
        // outside it.
        synchronized(presenter) {
            presenter.productFilter = productFilter
        }
        presenter.productId = preselectedProductId
        if (presenter.endOfList) {
            loadMoreListener.isLoading = false
        }
        if (isCardSearchEnabled) {
            val searchBar = getBinding().searchBar
            val searchField = searchBar.searchField
            val hint = if (productCategory == ProductCategory.CARD) {
                R.string.Cards_Household_Search_Transactions
            } else {
                R.string.Transaction_Search_Search_Transactions
            }
            searchField.setHintText(hint)
            searchBar.searchFrame.isVisible = true
            // showHeader, further down, is the view callback that opens the filter screen with a
            // TransactionFilter.
            ViewClickBinder
                .bind(searchBar.timeFilter) { presenter.selectDate(filter) }
            val textWatcher = SearchTextWatcher(this)
            searchField.addTextWatcher(textWatcher)
            // Returns true, consuming the action, only for the IME search action and runs the
            // search; any other action is left to default handling.
            searchField.setOnEditorActionListener { _, actionId, _ ->
                (actionId == EditorInfo.IME_ACTION_SEARCH)
                    .also { if (it) presenter.searchTransactions() }
            }
            // The field takes focus and the IME is shown, then the flag and the argument are both
            // cleared, so a view rebuilt from the same arguments does not open the keyboard again.
            if (openSearchOnStart) {
                searchField.requestInputFocus()
                val window = requireActivity().window
                val keyboardController = searchField
                val sdkInt = Build.VERSION.SDK_INT
                // Insets controller implementation picked by API level (the compat controller
                // chooses the matching implementation for each level itself)
                val insetsController = if (sdkInt >= 35) {
                    WindowInsetsControllerCompat(window, keyboardController)
                } else if (sdkInt >= 30) {
                    WindowInsetsControllerCompat(window, keyboardController)
                } else {
                    WindowInsetsControllerCompat(window, keyboardController)
                }
                insetsController.show(WindowInsetsCompat.Type.ime())
                openSearchOnStart = false
                arguments?.remove("transactions_open_search")
            }
            // Returning here leaves the search frame visible; only the branch below hides it.
            return
        }
        getBinding().searchBar.searchFrame.isVisible = false
    }

    override fun onResume() {
        super.onResume()
        val timber = presenter
        val isEmpty = transactionsAdapter.items.size == 0
        // Does nothing while the presenter is loading. An empty adapter gets a refreshed label and
        // then either fetchProduct(false), when all categories are loaded, or reloadAll(false). A
        // non-empty list reloads transactions only when pendingRefresh is set.
        if (timber.loading.not()) {
            if (isEmpty) {
                timber.getView().clearItems()
                if (timber.areAllCategoriesLoaded()) {
                    timber.fetchProduct(false)
                } else {
                    timber.reloadAll(false)
                }
            } else if (timber.pendingRefresh) {
                timber.loadTransactions(true)
            }
        }
        // Categories other than account, card and loan send no screen event. Only card and loan
        // events carry the product id; for example a CARD list sends
        // "/finances/cards/transactions" with preselectedProductId, and an ACCOUNT list sends its
        // route with no id.
        fun screenRoute(): String? = when (productCategory) {
            ProductCategory.ACCOUNT -> "/finances/transactions"
            ProductCategory.CARD -> "/finances/cards/transactions"
            ProductCategory.LOAN -> "/finances/loans/transactions"
            else -> null
        }
        val route = screenRoute()
        if (route != null) {
            fun screenProductId() = when (productCategory) {
                ProductCategory.CARD,
                ProductCategory.LOAN -> preselectedProductId
                else -> null
            }
            EventUtils.sendEventWithDefaults(this, route, productId = screenProductId())
        }
        ActivityUtils.applyDefaultStatusBarAppearance(requireActivity())
    }

    override fun onDestroy() {
        val basePresenter = presenter
        // The presenter is removed from the RxBus before the base class tears down.
        basePresenter.rxBus.unregister(basePresenter)
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // These keys must match the ones read back in onCreateView.
        outState.putString("filter_text", filterText)
        outState.putParcelable("filter", filter)
        outState.putSerializable("min_start_date", minStartDate)
        super.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, getBinding throws until onCreateView runs again.
        binding = null
    }

    /** Whether the list offers pull-to-refresh; a subclass that answers false switches it off. */
    open fun isRefreshable(): Boolean = true

    /**
     * Maps each item class to a layout and holder. The DataSource row is the progress row that
     * showContent and setRefreshing look for at the end of the list, and Integer items are drawn
     * as the list-end cell through ResourceTextDelegate.
     */
    open fun createAdapterConfig(): AdapterRegistry {
        val builder = ReflectionHelper.createRegistry(KeyedSingleDetail::class.java, HeaderFactory::class.java)
        builder.register(InvalidItemException::class.java, NccR.layout.ncc_header_text, DetailTextHolder::class.java)
        builder.registerWithArgs(
            TransactionItem::class.java,
            MmfR.layout.mmf_two_row_product_with_bg,
            TransactionItemPresenter::class.java,
            this
        )
        // A tap on a transaction row goes to presenter.showTransaction, and a tap on a totals row
        // goes to presenter.previewTransactions.
        builder.setClickListener(
            TransactionItem::class.java,
            SingleShotBinder<TransactionItem> { _, item -> presenter.showTransaction(item) }
        )
        builder.register(
            AccountTotalsItem::class.java,
            MmfR.layout.mmf_two_row_product_with_bg,
            AccountTotalsViewHolder::class.java
        )
        builder.setClickListener(
            AccountTotalsItem::class.java,
            SingleShotBinder<AccountTotalsItem> { _, item -> presenter.previewTransactions(item) }
        )
        builder.registerProgrammatic(EmptyStateItem::class.java, ErrorViewDelegate::class.java)
        builder.register(Integer::class.java, ProductsCommonR.layout.table_cell_list_end, ResourceTextDelegate::class.java)
        builder.register(DataSource::class.java, ProductsCommonR.layout.progressbar_list_item, SwitchDelegate::class.java)
        builder.register(InfoAlert::class.java, ProductsCommonR.layout.table_cell_account_info, AccountInfoItemDelegate::class.java)
        return builder
    }

    override fun createPresenter(): TransactionListPresenter {
        // The bus comes through KoinJavaComponent; the other dependencies come through the
        // fragment's Koin get.
        val bus = KoinJavaComponent.get<RxBus>(RxBus::class.java)
        val productService = get<ProductService>()
        val transactionSource = get<TransactionSource>()
        val tinkRepository = get<TinkRepository>()
        return TransactionListPresenter(
            variant,
            featureToggles,
            productService,
            transactionSource,
            bus,
            tinkRepository
        )
    }

    override fun clearItems() {
        // A filter with both dates shows "start – end", each formatted by DateFormatter. A null
        // filter, or a filter missing either date, falls back to the select-period string, so a
        // filter with only a start date shows the fallback.
        val itemText = filter?.let { range ->
            val startDate = range.startDate
            val endDate = range.endDate
            if (startDate != null && endDate != null) {
                val formatter = DateFormatter.getInstance()
                val start = formatter.format(startDate, false)
                val end = formatter.format(endDate, false)
                "$start \u2013 $end"
            } else {
                null
            }
        } ?: getString(R.string.Transaction_Search_Select_Period)
        getBinding().searchBar.timeFilter.setSecondaryText(itemText)
    }

    fun getBinding(): TransactionListFragmentBinding {
        // Throws IllegalStateException outside the window between onCreateView and onDestroyView.
        return binding ?: throw IllegalStateException()
    }

    override fun showHeader(filter: TransactionFilter) {
        val intent = Intent(requireActivity(), TransactionFilterActivity::class.java)
        // Sent under "extra_filter", the same key the launcher callback in init reads the result
        // from.
        intent.putExtra("extra_filter", filter)
        filterLauncher.launch(intent)
    }

    override fun showContent() {
        isLoading = false
        // Removes the trailing progress row if there is one. For example, items [t1, t2,
        // DataSource] give lastIndex 2 and that row is removed. The size check keeps an empty list
        // from being indexed at -1.
        val lastIndex = transactionsAdapter.items.size - 1
        if (transactionsAdapter.items.size > 0
            && transactionsAdapter.items[lastIndex] is DataSource
        ) {
            transactionsAdapter.items.removeAt(lastIndex)
            transactionsAdapter.notifyItemRemoved(lastIndex)
        }
    }

    override fun showSummary(loanTransaction: AccountTotalsItem) {
        ActivityUtils.hideKeyboard(requireActivity().currentFocus)
        // The keyboard is hidden first. After onSaveInstanceState, no fragment transaction is
        // started and the tap is dropped.
        if (isStateSaved) {
            return
        }
        val fragmentManager = requireActivity().supportFragmentManager
        val bundle = Bundle()
        // The loan summary always opens TransactionFragment as LOAN, while showProduct passes the
        // caller's category; both pass preselectedProductId.
        bundle.putParcelable("loan_transaction", loanTransaction)
        bundle.putSerializable("product_category", ProductCategory.LOAN)
        bundle.putString("product_id", preselectedProductId)
        val fragment = TransactionFragment()
        fragment.arguments = bundle
        FragmentTransactions.replaceFragmentAndCommit(fragmentManager, fragment)
    }

    override fun showProduct(transaction: Transaction, productCategory: ProductCategory) {
        ActivityUtils.hideKeyboard(requireActivity().currentFocus)
        if (isStateSaved) {
            return
        }
        val fragmentManager = requireActivity().supportFragmentManager
        val bundle = Bundle()
        bundle.putParcelable("transaction", transaction)
        bundle.putSerializable("product_category", productCategory)
        bundle.putString("product_id", preselectedProductId)
        val fragment = TransactionFragment()
        fragment.arguments = bundle
        FragmentTransactions.replaceFragmentAndCommit(fragmentManager, fragment)
    }

    override fun showMessage(message: String?) {
        @StringRes val res = R.string.error_default
        val errorView = getBinding().error
        // The message is localized with error_default as the default text, and the error view is
        // made visible; nothing in this class hides it again.
        val errorText = ErrorMessages.getLocalizedError(res, requireContext(), message)
        errorView.apply {
            setErrorLabel(errorText)
            visibility = View.VISIBLE
        }
    }

    override fun setRefreshing(refreshing: Boolean) {
        // The refreshing argument is not read. If the last row is already the progress row,
        // nothing happens. Otherwise, when not loading, paging is switched off and
        // TransactionListTabRunnable is posted with the current size as its offset; for example,
        // 12 rows give offset 12.
        val lastIndex = transactionsAdapter.items.size - 1
        if (transactionsAdapter.items.size > 0
            && transactionsAdapter.items[lastIndex] is DataSource
        ) {
            return
        }
        if (isLoading.not()) {
            isLoading = true
            loadMoreListener.hasMore = false
            val offset = transactionsAdapter.items.size
            getBinding().recyclerView
                .post(TransactionListTabRunnable(this, offset))
        }
    }

    override fun setTabSelected(index: Int, selected: Boolean) {
        // Returns early only for a selected tab at index 0 or below; every other call removes the
        // trailing progress row.
        if (selected && index <= 0) return
        showContent()
    }

    override fun showItems(transactions: List<Any>, hasMore: Boolean) {
        // On ACCOUNT lists with paging on, an empty page that still has more is not added. With
        // fewer than 30 rows, or after an empty page, onScrolled(0, 0) re-runs the listener's
        // threshold check without any scrolling. For example, 12 rows with hasMore true trigger
        // it.
        loadMoreListener.hasMore = hasMore
        loadMoreListener.isLoading = false
        val lastIndex = transactionsAdapter.items.size
        if (productCategory == ProductCategory.ACCOUNT && variant.isPagingDisabled.not()) {
            if (transactions.isNotEmpty() || hasMore.not()) {
                transactionsAdapter.addAll(transactions)
                transactionsAdapter.notifyItemRangeInserted(lastIndex, transactions.size)
            }
            // Trigger the load-more check while the list is still short
            if (transactionsAdapter.items.size < 30 || transactions.isEmpty()) {
                if (hasMore) {
                    loadMoreListener.onScrolled(getBinding().recyclerView, 0, 0)
                }
            }
        } else {
            // For other categories, or with paging off, every page is added as it arrives.
            transactionsAdapter.addAll(transactions)
            transactionsAdapter.notifyItemRangeInserted(lastIndex, transactions.size)
        }
        // An empty page with more pending asks the presenter directly for the next page, even if
        // the onScrolled check above already ran.
        if (transactions.isEmpty() && hasMore) {
            presenter.fetchTransactions(false, false)
        }
    }

    override fun appendItems(transactions: List<Any>, hasMore: Boolean) {
        // Unlike showItems, always adds the page; the same 30-row check for short account lists
        // follows.
        val lastIndex = transactionsAdapter.items.size
        transactionsAdapter.addAll(transactions)
        loadMoreListener.hasMore = hasMore
        transactionsAdapter.notifyItemRangeInserted(lastIndex, transactions.size)
        loadMoreListener.isLoading = false
        if (productCategory == ProductCategory.ACCOUNT && variant.isPagingDisabled.not()) {
            if (transactionsAdapter.items.size < 30 || transactions.isEmpty()) {
                if (hasMore) {
                    loadMoreListener.onScrolled(getBinding().recyclerView, 0, 0)
                }
            }
        }
        if (transactions.isEmpty() && hasMore) {
            presenter.fetchTransactions(false, false)
        }
    }

    override fun hideProgress() {
        // Switches paging off and shows the activity indicator; showRetry hides the indicator
        // again.
        loadMoreListener.hasMore = false
        getBinding().activityIndicator.visibility = View.VISIBLE
    }

    override fun showEmpty() {
        transactionsAdapter.run {
            // The local named presenter holds the row count from before clearing, so the removal
            // notice covers every old row starting at 0.
            val presenter = items.size
            clear()
            notifyItemRangeRemoved(0, presenter)
        }
        isLoading = false
    }

    override fun showRetry() {
        getBinding().activityIndicator.visibility = View.GONE
    }

    /** The first page arrived or failed: its progress row and the wait animation go. */
    override fun onLoadFinished() {
        showContent()
        showRetry()
    }

    /**
     * When the list scrolls near its end, the base listener calls onLoadMore, which logs
     * totalLoaded as the offset and asks the presenter for the next page. The 30 appears only in
     * the log text here.
     */
    class TransactionPagingListener(
        layoutManager: LinearLayoutManager,
        private val fragment: TransactionListFragment,
        visibleThreshold: Int
    ) : LoadMoreScrollListener(layoutManager, visibleThreshold) {
        override fun onLoadMore() {
            val total = fragment.presenter.totalLoaded
            Logger.log("Paging", LogEvent.Type.OTHER, null, "Limit:30, Offset:$total")
            fragment.presenter.fetchTransactions(false, false)
        }
    }
}
