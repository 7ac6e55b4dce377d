/*
 * Shows the details of one category. It reads the category id, code, resolution and periods from
 * the arguments, asks ComparisonViewModel to load chart and per-period summaries, and renders each
 * ComparisonState into a recycler list inside an LCE container. onCreateView inflates the binding
 * and maps item classes to holders. onViewCreated starts the load, sets the header and toolbar,
 * then collects state while the view is STARTED. onDestroyView empties and detaches the list
 * before dropping the binding, which is the state shared by all these steps.
 */
package app.pfm.category

import app.actions.InsetsPaddingApplier
import app.appbar.AppBarViewModel
import app.ui.binding.CategoryDetailsBinding
import app.dispatch7.CategoryIcons
import app.pfm.cells.ComparisonChartBinder
import app.pfm.cells.HeaderCell
import app.pfm.cells.TotalCell
import com.cydalia.ncc.R
import faq.model.common.uitoolkit.R as UiToolkitR
import util.resolveThemeResourceId
import app.pfm.comparison.ComparisonState
import app.pfm.comparison.ComparisonViewModel
import app.pfm.comparison.LoadComparisonAction
import edgetoedge.EdgeToEdgeConfig
import app.fragment.TopHeaderFragment
import app.insights.ui.InsightsCategoryHeader
import app.pfm.adapters.DoubleTextItemHolder
import app.pfm.adapters.MarginTextHolder
import app.transactions3.ActionListener
import app.transactions3.CallbackHandler
import app.model.holders.MarginItem
import adapter.AdapterRegistry
import adapter.KeyedSingleDetail
import nb.common.uitoolkit.adapter.NbRecyclerAdapter
import adapter.SingleShotBinder
import faq.model.common.uitoolkit.widget.LceContainerLayout
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import edgetoedge.setupEdgeToEdge
import pfm.data.FinancialPeriod
import pfm.data.PeriodType
import pfm.data.PfmTotalViewData
import pfm.data.PfmYearlyChartData
import pfm.data.SummaryRequest
import app.chat.ChatResultHandler
import app.tink.model.TinkTransaction
import kotlinx.coroutines.flow.FlowCollector
import androidx.core.os.BundleCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.launch
import androidx.activity.result.contract.ActivityResultContracts

class PfmCategoryFragment : TopHeaderFragment() {
    
    /**
     * Non-null only between onCreateView and onDestroyView. Most accessors throw
     * IllegalStateException when it is null, but the Loading and Error branches skip the update
     * instead.
     */
    private var binding: CategoryDetailsBinding? = null
    
    private val categoryViewModel by viewModel<ComparisonViewModel>()
    /**
     * Scoped to the host activity, so title and toolbar changes land on the shared app bar, while
     * categoryViewModel lives only as long as this fragment.
     */
    private val pfmViewModel by activityViewModel<AppBarViewModel>()
    
    /**
     * Created in a property initializer because result launchers must be registered before the
     * fragment reaches the created state.
     */
    val activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ChatResultHandler(1, this))
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // Runs on every view creation, so coming back from the back stack loads the data again.
        // Any missing argument makes it throw before the header is built.
        loadCategoryData()
        
        // Same arguments loadCategoryData reads. requireNotNull turns a missing code or name into
        // an IllegalArgumentException.
        val categoryCode = requireNotNull(requireArguments().getString("EXTRA_PFM_CATEGORY_CODE"))
        val categoryName = requireNotNull(requireArguments().getString("EXTRA_PFM_CATEGORY_NAME"))
        
        pfmViewModel.setTitle(categoryName)
        
        // The header icon comes from the category code, and its text colour from the theme's
        // primary-text attribute.
        showHeader(
            InsightsCategoryHeader(
                requireContext(),
                CategoryIcons.categoryIconRes(categoryCode),
                R.attr.ncc_primaryText,
                categoryName
            ),
            false
        )
        
        pfmViewModel.setToolbarVisible(true)
        // Icons and title in the primary text colour over the theme's usual action bar background.
        val context = requireContext()
        // Theme attributes are first resolved to resource ids, because getColor takes a resource
        // id, not an attribute.
        pfmViewModel.setToolbarColors(
            itemColor = context.getColor(resolveThemeResourceId(context, R.attr.ncc_primaryText)),
            bgColor = context.getColor(resolveThemeResourceId(context, UiToolkitR.attr.actionBarBg)),
        )
        
        // Collection is tied to the view lifecycle. repeatOnLifecycle cancels it when the view
        // stops and starts a fresh collection each time it is STARTED again.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Suspends while collecting; it ends only when repeatOnLifecycle cancels this
                // block.
                ViewStateCollector.CategoryStateCollectionJob(this@PfmCategoryFragment).run()
            }
        }
        
        // onCreateView sets the binding before returning, and onViewCreated runs after it, so this
        // throw is not reached in normal lifecycle order.
        val binding = binding ?: throw IllegalStateException()
        // Edge-to-edge insets become list padding, and clipToPadding false lets rows scroll under
        // the system bars instead of being clipped at the padded edge.
        binding.list.setupEdgeToEdge(get<EdgeToEdgeConfig>(), InsetsPaddingApplier(1))
        binding.list.setClipToPadding(false)
    }

    /**
     * Builds a chart request and a single-period request from the arguments and hands both to
     * LoadComparisonAction. Each required argument that is missing ends in an
     * IllegalArgumentException.
     */
    fun loadCategoryData() {
        val categoryViewModel = categoryViewModel

        val id = requireNotNull(requireArguments().getString("EXTRA_PFM_CATEGORY_ID"))
        val categoryCode = requireNotNull(requireArguments().getString("EXTRA_PFM_CATEGORY_CODE"))

        val bundle = requireArguments()
        // The typed getSerializable exists only from API 33. Older versions use the untyped call
        // with a safe cast, so a value of the wrong type becomes null and then throws.
        val resolution = if (Build.VERSION.SDK_INT < 33) {
            @Suppress("DEPRECATION")
            bundle.getSerializable("EXTRA_PFM_RESOLUTION") as? PeriodType
        } else {
            bundle.getSerializable("EXTRA_PFM_RESOLUTION", PeriodType::class.java)
        } ?: throw IllegalArgumentException("Required value was null.")
        
        val bundle2 = requireArguments()
        // BundleCompat covers the same API-level split for a single Parcelable.
        val period = BundleCompat.getParcelable(bundle2, "EXTRA_PFM_PERIOD", FinancialPeriod::class.java)
            ?: throw IllegalArgumentException("Required value was null.")
        
        val bundle3 = requireArguments()
        // Same API-33 split as the resolution, applied to a Parcelable list.
        val periods = if (Build.VERSION.SDK_INT < 33) {
            @Suppress("DEPRECATION")
            bundle3.getParcelableArrayList<FinancialPeriod>("EXTRA_PFM_PERIODS")
        } else {
            bundle3.getParcelableArrayList("EXTRA_PFM_PERIODS", FinancialPeriod::class.java)
        } ?: throw IllegalArgumentException("Required value was null.")
        
        val bundle4 = requireArguments()
        val yearlyPeriods = if (Build.VERSION.SDK_INT < 33) {
            @Suppress("DEPRECATION")
            bundle4.getParcelableArrayList<FinancialPeriod>("EXTRA_PFM_YEARLY_PERIODS")
        } else {
            bundle4.getParcelableArrayList("EXTRA_PFM_YEARLY_PERIODS", FinancialPeriod::class.java)
        } ?: throw IllegalArgumentException("Required value was null.")

        // The chart shows the periods that match the selected resolution
        val chartPeriods = if (resolution == PeriodType.YEARLY) {
            yearlyPeriods
        } else {
            periods
        }

        // Asks for every chart period in reverse list order: for periods [p3, p2, p1] it sends the
        // names of p1, p2, p3. Only YEARLY maps to "YEARLY"; every other PeriodType is sent as
        // "MONTHLY".
        val chartRequest = SummaryRequest(
            if (resolution == PeriodType.YEARLY) "YEARLY" else "MONTHLY",
            listOf(id),
            chartPeriods.reversed().map { it.name },
            true
        )

        // Same type and category id as the chart request, but only the selected period's name.
        val periodRequest = SummaryRequest(
            if (resolution == PeriodType.YEARLY) "YEARLY" else "MONTHLY",
            listOf(id),
            listOf(period.name),
            true
        )

        // Codes starting with "income" set transactionType to 2. Other codes leave whatever value
        // the view model already holds, since nothing here resets it.
        if (categoryCode.startsWith("income")) {
            categoryViewModel.transactionType = 2
        }
        // Launched in the view model's scope rather than the view's, so the load keeps running
        // across view destruction for as long as the view model lives.
        categoryViewModel.viewModelScope.launch {
            // Constructed, then called through its invoke operator with the chart periods, both
            // requests and the raw argument values.
            LoadComparisonAction(
                categoryViewModel,
                chartPeriods,
                chartRequest,
                periodRequest,
                id,
                period,
                categoryCode,
                resolution
            )()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The non-null assertion on container makes inflation throw if no parent ViewGroup is
        // given.
        val binding = CategoryDetailsBinding.inflate(inflater, container!!)
        binding.also { this.binding = it }

        // Each item's runtime class picks its holder. register entries also name a layout
        // resource, while registerProgrammatic entries take none.
        val adapterRegistry = AdapterRegistry()
        adapterRegistry.register(PfmTotalViewData::class.java, nb.features.pfm.R.layout.pfm_total_cell_cardview, TotalCell::class.java)
        adapterRegistry.registerProgrammatic(TinkTransaction::class.java, DoubleTextItemHolder::class.java)
        adapterRegistry.registerProgrammatic(KeyedSingleDetail::class.java, HeaderCell::class.java)
        adapterRegistry.register(PfmYearlyChartData::class.java, nb.features.pfm.R.layout.pfm_period_comparision_chart, ComparisonChartBinder::class.java)
        adapterRegistry.register(MarginItem::class.java, nb.features.pfm.R.layout.pfm_over_time_show_all, MarginTextHolder::class.java)
        // Only transaction rows and MarginItem rows get click listeners, each wrapped in a
        // SingleShotBinder.
        adapterRegistry.setClickListener(TinkTransaction::class.java, SingleShotBinder(ActionListener(3, this)))
        adapterRegistry.setClickListener(MarginItem::class.java, SingleShotBinder(CallbackHandler(4, this)))
        val itemAdapter = NbRecyclerAdapter(adapterRegistry)
        val recyclerView = binding.list
        recyclerView.setAdapter(itemAdapter)
        // Orientation 1 is LinearLayoutManager.VERTICAL, with no reversed layout.
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.getContext(), 1, false)
        return binding.root
    }

    /**
     * Empties the adapter and detaches it and the layout manager before nulling the binding, so
     * the RecyclerView releases its holders and the fragment stops referring to the destroyed
     * view.
     */
    override fun onDestroyView() {
        val binding = binding ?: throw IllegalStateException()
        val itemAdapter = binding.list.getAdapter() as NbRecyclerAdapter
        itemAdapter.clear()
        
        val binding2 = this.binding ?: throw IllegalStateException()
        val recyclerView = binding2.list
        recyclerView.setAdapter(null)
        recyclerView.layoutManager = null
        
        // From here on, Loading and Error emissions are dropped and a Data emission would throw.
        // Collection has normally already stopped, because the view lifecycle falls below STARTED
        // first.
        this.binding = null
        super.onDestroyView()
    }

    /**
     * Has no members of its own and only groups the collection classes.
     */
    private class ViewStateCollector {

        /**
         * A new instance is made for each STARTED cycle, binding one collection of
         * categoryViewModel.state to this fragment.
         */
        class CategoryStateCollectionJob(private val fragment: PfmCategoryFragment) {

            suspend fun run() {
                fragment.categoryViewModel.state.collect(CategoryStateCollector(fragment))
            }

            private class CategoryStateCollector(private val fragment: PfmCategoryFragment) : FlowCollector<ComparisonState> {

                override suspend fun emit(value: ComparisonState) {
                    // Maps each state to a container view state: LOADING, CONTENT after the items
                    // are replaced, or ERROR.
                    when (value) {
                        ComparisonState.Loading -> {
                            // A null binding is tolerated here, so a Loading emission without a
                            // view is ignored.
                            val binding = fragment.binding
                            binding?.container?.setState(LceContainerLayout.ViewState.LOADING)
                        }
                        is ComparisonState.Data -> {
                            // Unlike Loading and Error, Data needs a live binding and throws
                            // without one.
                            val binding = fragment.binding ?: throw IllegalStateException()
                            val adapter = binding.list.getAdapter() as NbRecyclerAdapter
                            // Clearing first leaves the adapter holding only value.items.
                            adapter.clear()
                            adapter.setItems(value.items)
                            // Redraws every row, since no per-item change set is computed here.
                            adapter.notifyDataSetChanged()
                            // Content becomes visible only after the new items are in the adapter.
                            fragment.binding?.container?.setState(LceContainerLayout.ViewState.CONTENT)
                        }
                        ComparisonState.Error -> {
                            // Only the container switches to ERROR; items from an earlier Data
                            // emission stay in the adapter.
                            fragment.binding?.container?.setState(LceContainerLayout.ViewState.ERROR)
                        }
                    }
                }
            }
        }
    }
}
