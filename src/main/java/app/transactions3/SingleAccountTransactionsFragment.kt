/*
 * Shows a paged list of one account's transactions in a RecyclerView, filled by the presenter
 * through the TransactionsView2 callbacks. The adapter, layout manager and load-more listener are
 * built once in onCreate, attached to each new view in onCreateView and detached in onDestroyView.
 * The product id is read in onCreateView and used by every load, refresh and detail request, so it
 * must be set before onViewCreated starts the first load. A trailing DataSource item acts as the
 * loading footer.
 */
package app.transactions3

import mvp.Presenter
import Fl.TransactionViewHolder
import adapter.AdapterRegistry
import adapter.HeaderFactory
import adapter.ItemAdapter
import adapter.KeyedSingleDetail
import adapter.SingleShotBinder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics2.AnalyticsKey
import app.analytics2.CustomData
import app.bindings2.TransactionListFragmentBinding
import app.common.features.FeatureFlags
import app.dispute.ui.TransactionListPresenter
import app.fragment.BaseMvpFragment
import app.tink.model.TinkTransaction
import app.ui.accounts.DataSource
import app.ui.accounts.EmptyStateItem
import app.ui.accounts.ErrorViewDelegate
import app.ui.accounts.ResourceTextDelegate
import app.ui.accounts.SwitchDelegate
import app.ui.util.sendEventWithDefaults
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.R as UiToolkitR
import nb.features.products_common.R
import org.koin.android.ext.android.get
import ui.controls.LoadMoreScrollListener

class SingleAccountTransactionsFragment : BaseMvpFragment<TransactionsView2, TransactionListPresenter>(), TransactionsView2 {
    private lateinit var lm: LinearLayoutManager

    private lateinit var recyclerAdapter: ItemAdapter

    private lateinit var loadMoreListener: LoadMoreScrollListener

    internal lateinit var productId: String

    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter throws outside that
     * window.
     */
    private var _binding: TransactionListFragmentBinding? = null

    val binding: TransactionListFragmentBinding
        get() = requireNotNull(_binding)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Section headers and transaction rows, both built in code.
        val registry = AdapterRegistry()
        registry.registerProgrammatic(KeyedSingleDetail::class.java, HeaderFactory::class.java)
        registry.registerProgrammatic(TinkTransaction::class.java, TransactionViewHolder::class.java)
        registry.registerProgrammatic(EmptyStateItem::class.java, ErrorViewDelegate::class.java)
        // Int uses javaObjectType because list items are boxed Any values; Int items draw the
        // list-end cell and DataSource items draw the progress footer.
        registry.register(Int::class.javaObjectType, R.layout.table_cell_list_end, ResourceTextDelegate::class.java)
        registry.register(DataSource::class.java, R.layout.progressbar_list_item, SwitchDelegate::class.java)

        // Rows open the detail screen only when this flag is on; otherwise no click listener is
        // set.
        if (get<FeatureFlags>().isEnabled(FeatureFlag.OTHER_BANKS_TRANSACTION_DETAILS)) {
            registry.setClickListener(TinkTransaction::class.java, SingleShotBinder<TinkTransaction> { _, it -> openTransactionDetail(it) })
        }

        recyclerAdapter = ItemAdapter(registry)

        lm = LinearLayoutManager(context)
        val loadingThreshold = resources.getInteger(R.integer.transaction_load_more_threshold)

        // Asks the presenter for the next page when the listener decides the end is near, using
        // the threshold from resources; it reads productId, which is set only once the view
        // exists.
        loadMoreListener = object : LoadMoreScrollListener(lm, loadingThreshold) {
            override fun onLoadMore() {
                (presenter as TransactionListPresenter).loadTransactions(productId, false)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = TransactionListFragmentBinding.inflate(inflater, container)

        binding.recyclerView.apply {
            layoutManager = lm
            adapter = recyclerAdapter
            // Stops one multi-touch gesture from being split across two rows at once.
            setMotionEventSplittingEnabled(false)
            addOnScrollListener(loadMoreListener)
        }

        val refreshLayout = binding.refreshLayout
        // Pull-to-refresh reloads with true, the same flag as the first load, and hides the
        // spinner as soon as the request is made.
        refreshLayout.setOnRefreshListener {
            productId?.let {
                (presenter as TransactionListPresenter).loadTransactions(it, true)
                refreshLayout.isRefreshing = false
            }
        }
        binding.searchBar.root.visibility = View.GONE

        productId = requireNotNull(requireArguments().getString("tink_product_id"))

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (presenter as TransactionListPresenter).loadTransactions(productId, true)
        if ((presenter as TransactionListPresenter).hasMorePages) loadMoreListener.isLoading = false

        with(appBarViewModel) {
            setSubtitleIds(UiToolkitR.string.G_Transactions, 0)
            showBackButton()
        }

        val eventData = CustomData().apply {
            // Bank name and product type are optional arguments and may be null; the product id is
            // added to the same data before it is sent.
            putKeyString(AnalyticsKey.WA_TINK_BANK, arguments?.getString("tink_product_name"))
            putKeyString(AnalyticsKey.WA_TINK_PRODUCT_TYPE, arguments?.getString("tink_product_type"))
        }
        sendEventWithDefaults("/tink/single-account-transactions/show-all", eventData.apply { putString("product_id", productId) })
    }

    override fun notifyAdapterChanged() {
        recyclerAdapter.clear()
        recyclerAdapter.notifyDataSetChanged()
    }

    override fun showTransactions(transactions: List<Any>, hasMore: Boolean, replace: Boolean) {
        binding.activityIndicator.visibility = View.GONE

        // When replace is true the whole list is swapped out; when it is false the new page is
        // appended after the rows already shown.
        if (replace) {
            recyclerAdapter.setItems(transactions)
        } else {
            recyclerAdapter.addAll(transactions)
        }

        loadMoreListener.hasMore = hasMore
        recyclerAdapter.notifyDataSetChanged()
        // Cleared only after the rows are in place, so the scroll listener can ask for another
        // page again.
        loadMoreListener.isLoading = false
    }

    override fun createPresenter(): TransactionListPresenter = TransactionListPresenter(get())

    override fun addLoadingFooter() {
        // If a footer is already at the end, nothing is done, so repeated calls add at most one
        // footer.
        if (recyclerAdapter.items.size > 0 && recyclerAdapter.items[recyclerAdapter.items.size - 1] is DataSource) return

        // Turning hasMore off stops further load-more requests while the footer is pending.
        loadMoreListener.hasMore = false
        val size = recyclerAdapter.items.size

        // Only add the footer if no items arrived before the posted action runs
        binding.recyclerView.post {
            // For example, if 20 items were captured and showTransactions appends 10 before this
            // runs, the size becomes 30, so no footer is added.
            if (size == recyclerAdapter.items.size) {
                recyclerAdapter.add(DataSource())
                recyclerAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun showRefreshLoading() {
        loadMoreListener.hasMore = false
        binding.activityIndicator.setIndicatorVisible(true)
    }

    override fun removeLoadingFooter() {
        // With an empty list lastIndex is -1; the size check guards against indexing with it.
        val lastIndex = recyclerAdapter.items.size - 1

        if (recyclerAdapter.items.size > 0 && recyclerAdapter.items[lastIndex] is DataSource) {
            recyclerAdapter.items.removeAt(lastIndex)
            recyclerAdapter.notifyItemRangeRemoved(lastIndex, 1)
        }
    }

    override fun onDestroyView() {
        // The layout manager, adapter and listener outlive the view, so they are detached here
        // before the binding is dropped.
        with(binding.recyclerView) {
            layoutManager = null
            adapter = null
            removeOnScrollListener(loadMoreListener)
        }

        _binding = null
        super.onDestroyView()
    }

    /**
     * Passes the transaction and the current product id to the detail screen and puts the swap on
     * the back stack, so Back returns to this list.
     */
    override fun openTransactionDetail(transaction: TinkTransaction) {
        val fragmentManager = requireActivity().supportFragmentManager
        val fragment = TransactionDetailsFragment()
        val args = Bundle().apply {
            putParcelable("extra_tink_transaction", transaction)
            putString("extra_tink_product_id", productId)
        }
        fragment.arguments = args

        FragmentTransactions.replaceFragmentWithBackStack(fragmentManager, fragment)
    }
}
