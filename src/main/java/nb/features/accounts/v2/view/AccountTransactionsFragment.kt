/*
 * Shows one account's transactions as a paged list, with a TransactionFilterPresenter driving what
 * the list holds. onAttach reads the fragment arguments. onCreateView builds an adapter registry
 * that maps each row class to its binder and layout, and attaches a load-more scroll listener.
 * onViewCreated configures the presenter's model and starts the first load with
 * resetFilters(false). The presenter then calls back through the TransactionsView methods, which
 * edit the adapter around listContainer: rows before listContainer.position are the head rows, and
 * after them come paged transactions, with listContainer.source as the trailing loading row.
 * onDestroyView hands the list and scroll state to the presenter as pendingRequest, and
 * showFilterOptions puts them back.
 */
package nb.features.accounts.v2.view

import adapter.HeaderFactory
import adapter.ItemAdapter
import adapter.KeyedSingleDetail
import adapter.SingleShotBinder
import adapters.AdapterRegistries
import app.analytics2.ScreenInfo
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.cancel
import databinding.AccountTransactionsFragmentBinding
import app.common.features.FeatureFlags
import app.fragment.BaseMvpFragment
import app.ui.padding2.EdgeToEdge
import java.time.LocalDate
import app.ui.accounts.DataSource
import app.ui.accounts.EmptyStateItem
import app.ui.accounts.ErrorViewDelegate
import app.ui.accounts.ResourceTextDelegate
import app.ui.accounts.SwitchDelegate
import app.deposit.AccountTransactionListItem
import app.deposit.Snapshot
import app.deposit.SubtransactionListItem
import app.deposit.TransactionFilter
import mvp.BasePresenter
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.R
import nb.features.accounts.view.TransactionFilterActivity
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import app.handlers.TransactionFilterPresenter
import app.payments.accounts.ProductCategory
import ui.controls.FilteredDividerDecoration
import ui.controls.LoadMoreScrollListener
import app.di.modules2.TransactionSearchRules
import app.insights.uncategorized.ClickActionDispatcher
import app.transactions.ActionFunction
import app.transactions.DispatchFunction1
import app.transactions.DispatchFunction2
import app.transactions.TransactionsStore
import app.transactions4.Transaction
import accountlist.ListState
import accountlist.TransactionItemBinder as SearchItemListener
import accountlist.TransactionsView
import bank.transactions.TransactionSource
import app.ui6.FragmentType
import app.ui6.ResourceStringProvider
import app.transactions.ui.AccountMonthlyTotal
import app.transactions.ui.TotalAmountHolder
import app.transactions.ui.TransactionItemBinder
import app.transactions.ui.TransactionSearchItemBinder
import app.transactions.ui.TransactionSubtransactionItemBinder
import com.cydalia.ncc.R as NccR
import nb.features.products_common.R as ProductsCommonR

/**
 * Acts as the presenter's TransactionsView and as a ScreenInfo source; every list change goes
 * through transactionAdapter, which exists only while the view does.
 */
class AccountTransactionsFragment : BaseMvpFragment<TransactionsView, TransactionFilterPresenter>(), TransactionsView, ScreenInfo {

    /**
     * Injected lazily; here it is used by the edge-to-edge setup and by showMessage.
     */
    private val lazyFeatureFlags: FeatureFlags by inject()
    /**
     * Resolved when the fragment is constructed; applyTransactions reads variant.enabled to decide
     * whether to nudge the list after a page arrives.
     */
    private val variant: AppVariant = get()

    /**
     * Non-null only from onCreateView until the end of onDestroyView; use binding, which fails
     * loudly outside that span.
     */
    private var _binding: AccountTransactionsFragmentBinding? = null
    /**
     * Assigned in onAttach, which throws if the argument is absent, so later reads never find it
     * uninitialized.
     */
    private lateinit var accountId: String
    /**
     * When non-null, the list shows a subtransaction's rows: the title changes and the presenter
     * model gets it as pendingSubtransactionId.
     */
    var subtransactionId: String? = null
    private var transactionAdapter: ItemAdapter? = null
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Assigned in onCreateView; any view callback that arrives earlier would throw on this
     * lateinit.
     */
    lateinit var loadMoreListener: LoadMoreScrollListener
    /**
     * Both the search text and the filter are saved in onSaveInstanceState and passed to the
     * presenter in onViewCreated.
     */
    var filterText : String? = null
    var filter: TransactionFilter? = null
    /**
     * Earliest date the list may reach; it becomes the model's historyCutoffDate.
     */
    private var minStartDate: LocalDate? = null
    /**
     * position counts the head rows, source is the loading row's item, expanded records whether
     * more pages exist, and listener and items hold the scroll state and rows saved in
     * onDestroyView.
     */
    private var listContainer : ListState = ListState()
        .apply {
            source = DataSource()
        }

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment is created; the result is ignored and any return reloads with
     * resetFilters(true).
     */
    private val filterLauncher : ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        (presenter as TransactionFilterPresenter).resetFilters(true)
    }

    var pendingState: Snapshot? = null
    /**
     * Read from the arguments only on first creation, not after a state restore.
     */
    var transactionsOpenSearch : Boolean = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A missing account_id fails the attach at once instead of failing later at first use.
        arguments?.getString("account_id")?.let { accountId = it } ?: throw IllegalArgumentException("Missing product id")
        subtransactionId = arguments?.getString("subtransaction_id")
        // API 33 and above use the typed getSerializable; older versions cast, so a value of
        // another type yields null.
        minStartDate = arguments?.let { args ->
            if (Build.VERSION.SDK_INT >= 33) {
                args.getSerializable("min_start_date", LocalDate::class.java)
            } else {
                args.getSerializable("min_start_date") as? LocalDate
            }
        }
        filterText = arguments?.getString("filter_text")
    }

    override fun createPresenter(): TransactionFilterPresenter = TransactionFilterPresenter(get<AppVariant>(), get<TransactionSource>())
    override fun getCategory() = "/finances/transactions"
    override fun getText2(): CharSequence? = null
    /**
     * The account id doubles as the screen URL for ScreenInfo.
     */
    override fun getUrl() = arguments?.getString("account_id")

    val binding
        get() = _binding ?: throw IllegalStateException()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent; the framework attaches the returned root.
        _binding = AccountTransactionsFragmentBinding.inflate(
            LayoutInflater.from(context),
            null /* no root */,
            false /* attach */
        )

        // On recreation the filter state comes from the saved bundle; only a fresh start reads
        // transactions_open_search.
        if (savedInstanceState != null) {
            filterText = savedInstanceState.getString("filter_text")
            filter = BundleCompat.getParcelable(savedInstanceState, "filter", TransactionFilter::class.java)
            minStartDate = arguments?.let { args ->
                if (Build.VERSION.SDK_INT >= 33) {
                    args.getSerializable("min_start_date", LocalDate::class.java)
                } else {
                    args.getSerializable("min_start_date") as? LocalDate
                }
            }
        } else {
            transactionsOpenSearch = arguments?.getBoolean("transactions_open_search", false) ?: false
        }

        // The first pair maps KeyedSingleDetail to HeaderFactory and SubtransactionListItem to
        // TransactionItemBinder; later calls add the other row types.
        val registry = AdapterRegistries.registerClassPair(
            KeyedSingleDetail::class.java, HeaderFactory::class.java,
            SubtransactionListItem::class.java, TransactionItemBinder::class.java
        )
        // SingleShotBinder wraps each click, which is forwarded to a CallbackDispatcher that holds
        // this fragment.
        registry.setClickListener(
            SubtransactionListItem::class.java,
            SingleShotBinder<SubtransactionListItem> { view, it ->
                accountlist.CallbackDispatcher(0, this@AccountTransactionsFragment).onItemClick(view, it)
            }
        )
        registry.registerProgrammatic(AccountTransactionListItem::class.java, TransactionSubtransactionItemBinder::class.java)

        registry.register(AccountMonthlyTotal::class.java, ProductsCommonR.layout.transaction_monthly_total, TotalAmountHolder::class.java)

        // DataSource rows are the loading row, listContainer.source, which applyTransactions,
        // showProgress and hideProgress add and remove.
        registry.register(DataSource::class.java, ProductsCommonR.layout.progressbar_list_item, SwitchDelegate::class.java)
        // Bare Int items are string resource ids, such as the "no more transactions" row, and
        // ResourceTextDelegate binds them as text rows.
        registry.register(Int::class.javaObjectType, ProductsCommonR.layout.table_cell_list_end, ResourceTextDelegate::class.java)

        // EmptyStateItem rows are added when a load yields nothing or fails.
        registry.registerProgrammatic(EmptyStateItem::class.java, ErrorViewDelegate::class.java)
        registry.setClickListener(
            AccountTransactionListItem::class.java,
            SingleShotBinder<AccountTransactionListItem> { view, it ->
                accountlist.MultiCallback(0, this@AccountTransactionsFragment).onItemClick(view, it)
            }
        )

        registry.registerProgrammatic(Snapshot::class.java, TransactionSearchItemBinder::class.java)
        // Snapshot rows get a binder that holds this fragment, so search items call back into the
        // view.
        registry.setBinder(Snapshot::class.java, SearchItemListener(this@AccountTransactionsFragment))
        transactionAdapter = ItemAdapter(registry)

        layoutManager = LinearLayoutManager(context).apply {
            orientation = RecyclerView.VERTICAL
        }

        // The predicate leaves out the divider under any TotalAmountHolder row, so monthly total
        // rows get no divider below.
        binding.transactionRecyclerview.apply {
            addItemDecoration(
                FilteredDividerDecoration(
                    requireContext(),
                    R.drawable.divider_regular
                ) { viewHolder ->
                    // no divider below monthly totals
                    viewHolder !is TotalAmountHolder
                }
            )
        }
        // The threshold comes from resources and sets how near the end of the list the next page
        // is requested.
        loadMoreListener = object : LoadMoreScrollListener(
            layoutManager, resources.getInteger(ProductsCommonR.integer.transaction_load_more_threshold)) {
            override fun onLoadMore() {
                // Posted rather than run inline, so the next-page request happens after the
                // current scroll callback returns.
                binding.transactionRecyclerview.post(accountlist.DispatchRunnable(0, this@AccountTransactionsFragment))
            }
        }
        binding.transactionRecyclerview.addOnScrollListener(loadMoreListener)


        // Pads the root's bottom by the system bar inset; returning false leaves the insets
        // unconsumed for other listeners.
        EdgeToEdge.setupEdgeToEdge(binding.root, lazyFeatureFlags) { view, insets, _ ->
            view.updatePadding(bottom = insets.getInsets(androidx.core.view.WindowInsetsCompat.Type.systemBars()).bottom)
            // The insets are not consumed.
            false
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The title depends on whether a subtransaction id was passed in the arguments.
        appBarViewModel.apply {
            setSubtitleIds(
                    if (subtransactionId == null) {
                        R.string.G_Transactions
                    } else {
                        R.string.Transactions_Subtransaction_List_Title
                    },
                    0
            )
            showBackButton()
        }

        binding.transactionRecyclerview.apply {
            layoutManager = this@AccountTransactionsFragment.layoutManager
            adapter = transactionAdapter
            // Turning off motion event splitting stops touches from going to two rows at the same
            // time.
            setMotionEventSplittingEnabled(false)
        }

        val swipeToRefresh = binding.swipeToRefresh
        // The system spinner is cleared at once; the reload runs through resetFilters(false).
        swipeToRefresh.setOnRefreshListener {
            swipeToRefresh.isRefreshing = false
            (presenter as TransactionFilterPresenter).resetFilters(false)
        }

        val transactionPresenter = presenter as TransactionFilterPresenter
        val stringProvider = ResourceStringProvider(resources)
        // The presenter resolves its strings through the fragment's resources.
        transactionPresenter.resources = stringProvider

        // set up the presenter's transaction list controller for this product
        val interactor = transactionPresenter.presenterModel
        // The query must be set up before resetFilters below starts loading; min_start_date is the
        // earliest date the list goes back to.
        interactor.listState.productId = accountId
        // A null cutoff date leaves the history without a lower bound on the model's side.
        interactor.listState.historyCutoffDate = minStartDate
        interactor.pendingSubtransactionId = subtransactionId
        // The store is created only behind this flag; onDestroyView checks detailsState for null
        // for that reason.
        if (interactor.features.isEnabled(FeatureFlag.SHOW_SUBTRANSACTIONS)) {
            // The subtransaction store reports to the controller's own callbacks.
            interactor.detailsState = TransactionsStore(
                accountId,
                interactor.features,
                interactor.transactionService,
                stringProvider,
                interactor.showTransactions,
                DispatchFunction2(0, interactor),
                DispatchFunction1(0, interactor),
                ActionFunction(0, interactor),
                ClickActionDispatcher(1, interactor),
            )
        }
        // Copied before the load starts so that the first request already uses the restored search
        // and filter.
        transactionPresenter.searchQuery = filterText
        transactionPresenter.filterState = filter
        // pendingRequest is set only in onDestroyView, so null means no earlier list exists; only
        // then are the filter chips shown as head rows, which also sets listContainer.position.
        if (transactionPresenter.pendingRequest == null) {
            transactionPresenter.view.showTransactions(transactionPresenter.buildFilterChips())
        }

        (presenter as TransactionFilterPresenter).resetFilters(false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("filter_text", filterText)
        outState.putParcelable("filter", filter)
        // min_start_date is written here, but onCreateView reads it back from the arguments, not
        // from this bundle.
        outState.putSerializable("min_start_date", minStartDate)

        super.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        // remember the list and scroll position
        listContainer.listener = layoutManager?.onSaveInstanceState() as LinearLayoutManager.SavedState?
        listContainer.items = transactionAdapter?.items

        val transactionPresenter = presenter as TransactionFilterPresenter
        // Clearing subscriptions and cancelling the store's scope keeps async results from
        // reaching the adapter after the binding is gone.
        transactionPresenter.presenterModel.disposables.clear()
        transactionPresenter.presenterModel.detailsState?.let { store ->
            store.scope.cancel(null)
            store.loader?.processingIds = emptySet()
        }
        transactionPresenter.pendingRequest = listContainer

        super.onDestroyView()
        // Cleared after super, so anything super does while tearing down can still read the
        // binding.
        _binding = null
    }

    /**
     * Removes the loading row, then appends a page. Example: position 2, items
     * [h1,h2,t1..t5,source], page [t6,t7], more=true gives [h1,h2,t1..t7,source]; with more=false
     * the last row is the "no more" text. An empty page with more=true leaves the rows untouched.
     */
    private fun applyTransactions(transactions: List<*>, more: Boolean) {
        transactionAdapter?.let { adapter ->
            if (transactions.isEmpty()) {
                // An empty final page: a list longer than the head rows gets the "no more" text; a
                // list of only head rows gets an empty state, whose message says "no results" when
                // head rows exist and a filter or search text is active.
                if (!more) {
                    if (adapter.items.indexOf(listContainer?.source) >= 0)
                        adapter.items.remove(listContainer?.source)
                    if (adapter.items.size > listContainer!!.position) {
                        adapter.add(R.string.Transactions_NoMoreTransactions)
                    } else {
                        if (transactionAdapter != null) {
                            var errorMessageId : Int
                            if (listContainer!!.position > 0) {
                                errorMessageId = if (TransactionSearchRules.isFilterActive(filter, filterText)) R.string.Transaction_Search_No_Results
                                else R.string.Transactions_NoTransactions
                            } else
                                errorMessageId = R.string.Transactions_NoTransactions

                            adapter.add(
                                EmptyStateItem(
                                    errorMessageId,
                                    NccR.raw.ncc_empty,
                                    NccR.drawable.ncc_empty
                                )
                            )
                            adapter.notifyItemRangeInserted(
                                listContainer!!.position,
                                adapter.items.size
                            )
                        }
                    }

                    adapter.notifyDataSetChanged()
                }
            } else {
                if (adapter.items.indexOf(listContainer?.source) >= 0)
                    adapter.items.remove(listContainer?.source)
                adapter.addAll(transactions)
                adapter.add(if (more) listContainer!!.source else R.string.Transactions_NoMoreTransactions)
                // The loading row was taken out above unannounced, so the whole list is announced.
                adapter.notifyDataSetChanged()
            }
        }

        // When the list holds under 30 rows or the page was empty but more remain, a 2px scroll
        // gives the load-more listener a scroll event so it can ask for the next page; _binding is
        // rechecked because the view may be gone by then.
        if (!variant.enabled) {
            val adapter = transactionAdapter
            if (adapter != null && (adapter.items.size < 30 || transactions.isEmpty()) && more) {
                binding.transactionRecyclerview.post {
                    _binding?.transactionRecyclerview?.scrollBy(0, 2)
                }
            }
        }

        // The paging state is updated after every page so the listener can request again.
        listContainer!!.expanded = more
        loadMoreListener.hasMore = more
        loadMoreListener.isLoading = false
    }



    /*
     * TransactionsView implementation
     */

    override fun showTransactions(source: ArrayList<*>) {
        // The head rows' count becomes the boundary that later page, error and empty-state edits
        // measure from.
        listContainer!!.position = source.size
        transactionAdapter?.let { adapter ->
            adapter.clear()
            adapter.addAll(source)
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * appendItems and updateItems both end in applyTransactions, so they treat the list the same
     * way.
     */
    override fun appendItems(transactions: List<*>, more: Boolean) {
        transactions.map { it?.javaClass?.simpleName }.toString()
        transactions.size

        applyTransactions(transactions, more)
    }

    override fun updateItems(transactions: List<*>, more: Boolean) {
        transactions.size
        transactions.map { it }.toString()

        applyTransactions(transactions, more)
    }


    /**
     * Takes the presenter's saved ListState as the current one, replaces the rows with its
     * snapshot, and restores the scroll position if one was saved.
     */
    override fun showFilterOptions(listContainer: ListState) {
        this.listContainer = listContainer
        transactionAdapter?.let { adapter ->
            adapter.clear()

            listContainer.items?.let {
                adapter.addAll(it)
                adapter.notifyDataSetChanged()
            }
        }

        listContainer.listener?.let { listener -> layoutManager?.onRestoreInstanceState(listener) }

        // Paging resumes only if the saved state had more pages.
        loadMoreListener.hasMore = listContainer.expanded
        loadMoreListener.isLoading = false
    }

    /**
     * Swaps in the updated item at the first row whose transaction is equal to the given one's;
     * without a match nothing changes.
     */
    override fun showTransactionDetails(item: AccountTransactionListItem) {
        transactionAdapter?.let {  transactionAdapter ->
            val match = transactionAdapter.items
                    .filterIsInstance<AccountTransactionListItem>()
                    .firstOrNull() { it.transaction == item.transaction }
                    ?: return@let

            val matchedPosition = transactionAdapter.items.indexOf(match)
            transactionAdapter.items[matchedPosition] = item
            transactionAdapter.notifyItemChanged(matchedPosition)
        }
    }

    /**
     * Opens the filter screen with the given filter; its return is handled by filterLauncher.
     */
    override fun showSearchResult(filter: TransactionFilter) {
        val intent = Intent(requireActivity(), TransactionFilterActivity::class.java)
        intent.putExtra("extra_filter", filter)
        filterLauncher.launch(intent)
    }

    /**
     * Drops every row after the head rows. Example: position 2 and 9 rows removes the 7 rows from
     * index 2.
     */
    override fun showEmptyView() {
        transactionAdapter?.let {
            val size = it.items.size
            it.items.subList(listContainer!!.position, size).clear()
            it.notifyItemRangeRemoved(listContainer!!.position, size - listContainer!!.position)
        }
    }


    /**
     * Replaces this fragment with a transaction detail fragment for the account.
     */
    override fun showAccount(transaction: Transaction) {
        val fragment = FragmentType.TRANSACTION_FRAGMENT.create().apply {
            arguments = bundleOf(
                "transaction" to transaction,
                "product_category" to ProductCategory.ACCOUNT,
                "product_id" to this@AccountTransactionsFragment.accountId
            )
        }

        FragmentTransactions.replaceFragmentAndCommit(requireActivity().supportFragmentManager, fragment)
    }

    /**
     * Opens a new instance of this fragment, scoped to the subtransaction, with the same account
     * and cutoff date.
     */
    override fun showMessage(subtransactionId: String) {
        val fragment = AccountTransactionsFragment()
        val bundle = Bundle()
        bundle.putString("subtransaction_id", subtransactionId)
        bundle.putString("account_id", accountId)
        // The filter text is carried over only when the search covers subtransactions.
        if (filterText != null && TransactionSearchRules.canSearchSubtransactions(fragment.lazyFeatureFlags)) {
            bundle.putString("filter_text", filterText)
        }
        bundle.putSerializable("min_start_date", minStartDate)
        fragment.arguments = bundle
        FragmentTransactions.replaceFragmentAndCommit(requireActivity().supportFragmentManager, fragment)
    }

    /**
     * Stops paging and removes the loading row; a list with page rows gets a paging-failed text
     * row at its end, and a list of only head rows gets a not-available empty state.
     */
    override fun showProgress() {
        listContainer.expanded = false
        loadMoreListener.hasMore = false
        loadMoreListener.isLoading = false

        transactionAdapter?.let { adapter ->
            if (adapter.items.indexOf(listContainer?.source) >= 0)
                adapter.items.remove(listContainer?.source)

            if (adapter.items.size > listContainer!!.position) {
                adapter.add(R.string.Transactions_PagingFailed)
            } else {
                adapter.add(EmptyStateItem(R.string.Transactions_NotAvailable, 0, 0))
            }
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Appends the loading row after the current rows.
     */
    override fun hideProgress() {
        transactionAdapter?.let { adapter ->
            adapter.add(listContainer!!.source)
            adapter.notifyItemRangeInserted(listContainer!!.position, adapter.items.size - listContainer!!.position);
        }
    }
}
