/*
 * Shows one spending category's transactions under a header built from the category code and name
 * arguments. onCreateView inflates the binding, wires the recycler adapter, divider and inset
 * padding, and passes the category id and period to the view model. onViewCreated then marks the
 * state Loading, launches the load and builds the header. While the view is started, it turns each
 * state into either the loading state or a freshly filled list. onDestroyView empties and detaches
 * the list and drops the binding, so binding is non-null only between onCreateView and
 * onDestroyView.
 */
package app.transactions3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.BundleCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBindings
import nb.common.uitoolkit.adapter.NbRecyclerAdapter
import adapter.KeyedSingleDetail
import adapter.SingleShotBinder
import app.appbar.AppBarViewModel
import app.browser.custom.ResultCallback
import app.callback.ListUiState
import app.callback.LoadTransactionsAction
import app.callback.TransactionsViewModel
import app.callbacks.KindedCallback
import app.common.features.FeatureFlags
import app.common.text.TransitionInsetsListener
import app.dispatch7.CategoryIcons
import app.error.logging.PaddingInsetsListener as ErrorInsetsPaddingListener
import app.fragment.TopHeaderFragment
import app.analytics2.ScreenInfo
import app.ui.listeners2.ActionLambda
import app.pfm.cells.DoubleTextCell
import app.pfm.cells.HeaderCell
import app.tink.model.TinkTransaction
import app.ui.binding.CategoryDetailsBinding
import app.ui.binding.ConstraintViewBinding
import app.ui.padding2.EdgeToEdge
import app.ui.util.resolveThemeResourceId
import com.cydalia.ncc.R as NccResources
import faq.model.common.uitoolkit.R as UiToolkitResources
import faq.model.common.uitoolkit.widget.LceContainerLayout
import kotlinx.coroutines.launch
import nb.features.pfm.R as PfmResources
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import pfm.data.FinancialPeriod
import app.pfm.cells.CategoryEmptyCell as EmptyTransactionsCell
import ui.controls.FilteredDividerDecoration
import androidx.activity.result.contract.ActivityResultContracts

class TransactionListFragment2 : TopHeaderFragment(), ScreenInfo {

    /**
     * Outside that window, forced accesses throw IllegalStateException and safe-call accesses do
     * nothing.
     */
    internal var binding: CategoryDetailsBinding? = null

    internal val viewModel by viewModel<TransactionsViewModel>()
    
    /**
     * Scoped to the activity, so it is shared at activity level rather than recreated with this
     * fragment.
     */
    private val chartViewModel by activityViewModel<AppBarViewModel>()
    
    /**
     * Registered as a property initializer because activity-result launchers must be registered
     * before the fragment is created.
     */
    internal val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultCallback(1, this))

    override fun getCategory(): String? = "insights/transaction-list"

    override fun getText2(): CharSequence? = null

    override fun getUrl(): String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reset on every view creation, so a recreated view starts from Loading even though the
        // view model outlives the view.
        viewModel.mutableState.value = ListUiState.Loading
        // Runs in the view model's scope, so destroying the view does not cancel the load. Each
        // new view starts another load.
        viewModel.viewModelScope.launch(block = LoadTransactionsAction(viewModel))
        // A missing argument reaches requireNotNull(null), which throws IllegalArgumentException.
        val category = requireArguments().getString("EXTRA_PFM_CATEGORY_CODE") ?: requireNotNull(null)
        val title = requireArguments().getString("EXTRA_PFM_CATEGORY_NAME") ?: requireNotNull(null)
        val context = requireContext()
        val resources = context.resources
        val primaryText = context.resolveThemeResourceId(NccResources.attr.ncc_primaryText)
        val image = CategoryIcons.categoryIconRes(category)
        val header = TopHeaderView(context)
        val view2 = LayoutInflater.from(context)
            .inflate(PfmResources.layout.category_transactions_thc, header, false)
        header.addView(view2)
        val id = PfmResources.id.background_image
        // Each required child is looked up by id. A missing one throws NullPointerException naming
        // the resource.
        val ivHeaderBackground = ViewBindings.findChildViewById<ImageView>(view2, id)
        if (ivHeaderBackground == null) {
            throw NullPointerException("Missing required view with ID: ${view2.resources.getResourceName(id)}")
        } else {
            val id2 = PfmResources.id.buffer
            val vSpacer = ViewBindings.findChildViewById<View>(view2, id2)
            if (vSpacer == null) {
                throw NullPointerException("Missing required view with ID: ${view2.resources.getResourceName(id2)}")
            } else {
                val view3 = view2 as ConstraintLayout
                val binding2 = ConstraintViewBinding(view3, ivHeaderBackground, vSpacer)
                header.preferredHeight = resources.getDimensionPixelSize(PfmResources.dimen.category_thc_height)
                header.collapsing = false
                header.alwaysCollapsed = true
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with height fitted to
                // content.
                val params = RelativeLayout.LayoutParams(-1, -2)
                view3.layoutParams = params
                header.layoutParams = RelativeLayout.LayoutParams(-1, -2)
                header.title = title
                header.setTitleColor(primaryText)
                header.setBackgroundColor(context.getColor(PfmResources.color.pfm_thc_background_color))
                // The category code, not the id, chooses the header icon.
                ivHeaderBackground.setImageResource(image)
                showHeader(header, false)
                chartViewModel.showBackButton(primaryText)
                // repeatOnLifecycle cancels collection when the view drops below STARTED and
                // restarts it on the next start, so updates only reach a started view.
                viewLifecycleOwner.lifecycleScope.launch {
                    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                        viewModel.state.collect { uiState ->
                            if (uiState == ListUiState.Loading) {
                                binding?.container?.setState(LceContainerLayout.ViewState.LOADING)
                            } else if (uiState is ListUiState.Data) {
                                // A Data state replaces the whole list: clear, set the new items,
                                // then a full notifyDataSetChanged. With no binding this branch
                                // throws instead of skipping like the Loading branch.
                                val itemAdapter = (binding ?: throw IllegalStateException()).list.adapter as NbRecyclerAdapter
                                itemAdapter.clear()
                                itemAdapter.setItems(uiState.items)
                                itemAdapter.notifyDataSetChanged()
                                binding?.container?.setState(LceContainerLayout.ViewState.CONTENT)
                            } else {
                                // Any state other than Loading or Data throws
                                // NoWhenBranchMatchedException out of the collector.
                                throw NoWhenBranchMatchedException()
                            }
                        }
                    }
                }
                return
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        // The binding is stored first because every later step and the other lifecycle methods
        // read it.
        binding = CategoryDetailsBinding.inflate(inflater, group)
        EdgeToEdge.setupEdgeToEdge(
            requireNotNull(binding).root,
            get<FeatureFlags>(),
            ErrorInsetsPaddingListener(1)
        )
        // Each model class is paired with the cell class that renders it. Pair items map to the
        // empty-transactions layout, and only TinkTransaction rows get a click listener.
        val registry = TransitionInsetsListener.registerClassPair(
            TinkTransaction::class.java, DoubleTextCell::class.java,
            KeyedSingleDetail::class.java, HeaderCell::class.java)
        registry.register(Pair::class.java, PfmResources.layout.pfm_over_time_empty_transactions, EmptyTransactionsCell::class.java)
        registry.setClickListener(TinkTransaction::class.java, SingleShotBinder(KindedCallback(1, this)))
        val adapter: NbRecyclerAdapter = NbRecyclerAdapter(registry)
        val recyclerList = (binding ?: throw IllegalStateException()).list
        recyclerList.adapter = adapter
        recyclerList.layoutManager = LinearLayoutManager(recyclerList.context)
        val divider = requireContext()
        recyclerList.addItemDecoration(FilteredDividerDecoration(divider, UiToolkitResources.drawable.divider_regular, ActionLambda(3, this) as (Int) -> Boolean))
        // Mode 0 adds the bottom inset to the list's bottom padding, leaving its sides unchanged.
        EdgeToEdge.setupEdgeToEdge(
            recyclerList,
            get<FeatureFlags>(),
            InsetsPaddingListener(0)
        )
        // This key feeds the view model, while onViewCreated reads the separate code key for the
        // icon. Either argument missing throws.
        val category = requireArguments().getString("EXTRA_PFM_CATEGORY_ID") ?: requireNotNull(null)
        val financialPeriod = BundleCompat.getParcelable(requireArguments(), "EXTRA_PFM_PERIOD", FinancialPeriod::class.java)
            ?: requireNotNull(null)
        // Set here, before onViewCreated launches the load.
        viewModel.category = category
        viewModel.period = financialPeriod
        return (binding ?: throw IllegalStateException()).root
    }

    override fun onDestroyView() {
        // Throws IllegalStateException if no binding exists. Items are cleared and the adapter and
        // layout manager detached before the binding is released.
        val adapter = (binding ?: throw IllegalStateException()).list.adapter as NbRecyclerAdapter
        adapter.clear()
        val recyclerList = (binding ?: throw IllegalStateException()).list
        recyclerList.adapter = null
        recyclerList.layoutManager = null
        binding = null
        super.onDestroyView()
    }
}
