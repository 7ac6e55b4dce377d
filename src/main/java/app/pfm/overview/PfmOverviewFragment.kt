/*
 * Shows an income or expenses overview for one category over periods passed in the arguments.
 * onViewCreated reads those arguments and starts loadExpenses or loadIncome on IncomeViewModel. It
 * then renders the view model's state into a recycler list inside an LCE container, with loading,
 * error and data states. The adapter built in onCreateView maps each view-data type to a cell.
 * Tapping a category row opens CategoryHostFragment with the same periods. The header and the
 * activity-scoped app bar model are set per page. The binding lives from onCreateView to
 * onDestroyView, which empties and detaches the adapter before dropping it.
 */
package app.pfm.overview

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.appbar.AppBarViewModel
import app.common.features.FeatureFlags
import app.fragment.TopHeaderFragment
import app.insights.model.InsightsPanelViewData
import app.insights.ui.InsightsCategoryHeader
import app.lambdas.PaddingInsetsListener
import app.pfm.adapters.CategoryItemHolder
import app.pfm.cells.CategoryEmptyCell
import app.pfm.cells.ComparisonChartBinder
import app.pfm.cells.HeaderCell
import app.pfm.cells.TotalCell
import app.ui.binding.CategoryDetailsBinding
import app.settings.logout.CategoryHostFragment
import app.ui.padding2.setupEdgeToEdge
import com.cydalia.ncc.R as NccResources
import expenses.ExpensesState2 as ExpensesState
import expenses.IncomeViewModel
import insights.AggregationInfoHolder
import kotlinx.coroutines.launch
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.R
import adapter.AdapterRegistry
import adapter.KeyedSingleDetail
import nb.common.uitoolkit.adapter.NbRecyclerAdapter
import adapter.SingleShotBinder
import faq.model.common.uitoolkit.widget.LceContainerLayout.ViewState
import nb.features.pfm.R as PfmResources
import nb.features.products_common.R as ProductsCommonResources
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import pfm.data.FinancialPeriod
import pfm.data.PeriodMode
import pfm.data.PeriodType
import pfm.data.PfmCategoryViewData
import pfm.data.PfmTotalViewData
import pfm.data.PfmYearlyChartData

internal class PfmOverviewFragment : TopHeaderFragment() {

    private var _binding: CategoryDetailsBinding? = null
    private val binding: CategoryDetailsBinding
        get() = _binding ?: throw IllegalStateException()

    /**
     * Scoped to the activity, so the action and back-button changes made here affect the
     * activity's app bar, not just this page.
     */
    private val mainViewModel: AppBarViewModel by activityViewModel()

    private val overviewViewModel: IncomeViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val overviewViewModel = overviewViewModel
        val arguments = requireArguments()
        // Typed bundle getters exist only from API 33 on
        val resolution = requireNotNull(
            if (Build.VERSION.SDK_INT >= 33) {
                arguments.getSerializable("EXTRA_PFM_RESOLUTION", PeriodType::class.java)
            } else {
                arguments.getSerializable("EXTRA_PFM_RESOLUTION") as? PeriodType
            }
        )
        // BundleCompat picks the right getter for the running API level itself.
        val period = requireNotNull(BundleCompat.getParcelable(arguments, "EXTRA_PFM_PERIOD", FinancialPeriod::class.java))
        val periods = requireNotNull(
            if (Build.VERSION.SDK_INT >= 33) {
                arguments.getParcelableArrayList("EXTRA_PFM_PERIODS", FinancialPeriod::class.java)
            } else {
                arguments.getParcelableArrayList<FinancialPeriod>("EXTRA_PFM_PERIODS")
            }
        )
        val yearlyPeriods = requireNotNull(
            if (Build.VERSION.SDK_INT >= 33) {
                arguments.getParcelableArrayList("EXTRA_PFM_YEARLY_PERIODS", FinancialPeriod::class.java)
            } else {
                arguments.getParcelableArrayList<FinancialPeriod>("EXTRA_PFM_YEARLY_PERIODS")
            }
        )
        // Only the exact code "expenses" loads expenses; any other code loads income.
        val categoryCode = requireNotNull(arguments.getString("EXTRA_PFM_CATEGORY_CODE"))

        if (categoryCode == "expenses") {
            // Launched in the view model's scope, so the load outlives a destroyed view and starts
            // again each time the view is created.
            overviewViewModel.viewModelScope.launch {
                overviewViewModel.loadExpenses(resolution, yearlyPeriods, periods, period)
            }
        } else {
            overviewViewModel.viewModelScope.launch {
                overviewViewModel.loadIncome(resolution, yearlyPeriods, periods, period)
            }
        }

        // The same check picks the header title, icon and text colour, and the colour also tints
        // the back button.
        val isExpenses = categoryCode == "expenses"
        val title = getString(if (isExpenses) R.string.PFM_HH_Expenses else R.string.PFM_HH_Income)
        val drawableRes = if (isExpenses) ProductsCommonResources.drawable.thc_payments else PfmResources.drawable.thc_income
        val textColorAttrRes = if (isExpenses) NccResources.attr.ncc_appBarText else NccResources.attr.ncc_primaryText
        val header = InsightsCategoryHeader(requireContext(), drawableRes, textColorAttrRes, title)
        showHeader(header, false)

        with(mainViewModel) {
            setActionVisible(true)
            showBackButton(icon = textColorAttrRes)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED. It stops below that and
            // starts again on return, so no UI work happens while the page is in the background.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                overviewViewModel.state.collect {
                    when(it) {
                        ExpensesState.Loading -> {
                            _binding?.container?.setViewState(ViewState.LOADING)
                        }

                        ExpensesState.Error -> {
                            _binding?.container?.setViewState(ViewState.ERROR)
                        }

                        is ExpensesState.Data -> {
                            with(binding.list.adapter as NbRecyclerAdapter) {
                                // Each data emission replaces the whole list and redraws every row
                                // rather than diffing against the previous items.
                                clear()
                                setItems(it.items)
                                notifyDataSetChanged()
                            }

                            _binding?.container?.setViewState(ViewState.CONTENT)
                        }
                    }
                }
            }
        }

        binding.list.run {
            // With clipToPadding off, the rows scroll through the inset padding instead of being
            // cut off at it.
            setupEdgeToEdge(get<FeatureFlags>(), PaddingInsetsListener(1))
            clipToPadding = false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = CategoryDetailsBinding.inflate(inflater, container)

        binding.run {
            // Each registration ties a data class to a cell. register also gives a layout, and
            // registerProgrammatic has the holder build its own view. Any Pair item in the list is
            // drawn as the empty-category cell.
            val registry = AdapterRegistry().apply {
                register(PfmTotalViewData::class.java, PfmResources.layout.pfm_total_cell_cardview, TotalCell::class.java)
                registerProgrammatic(KeyedSingleDetail::class.java, HeaderCell::class.java)
                register(PfmCategoryViewData::class.java, PfmResources.layout.pfm_category_cell, CategoryItemHolder::class.java)
                // Taps on category rows go to filterByCategory with the tapped item.
                setClickListener(PfmCategoryViewData::class.java, SingleShotBinder(this@PfmOverviewFragment::filterByCategory))
                register(PfmYearlyChartData::class.java, PfmResources.layout.pfm_period_comparision_chart, ComparisonChartBinder::class.java)
                registerProgrammatic(InsightsPanelViewData::class.java, AggregationInfoHolder::class.java)
                register(Pair::class.java, PfmResources.layout.pfm_category_empty, CategoryEmptyCell::class.java)
            }
            list.adapter = NbRecyclerAdapter(registry)

            list.layoutManager = LinearLayoutManager(list.context)

            return root
        }
    }

    /**
     * Opens the tapped category over the same periods as this page, with no page preselected. It
     * replaces the content of the activity, so back returns here.
     */
    private fun filterByCategory(view: View, item: PfmCategoryViewData) {
        val arguments = requireArguments()
        // Besides the arguments onViewCreated reads, this requires EXTRA_PFM_PERIOD_MODE. If any
        // is missing, requireNotNull throws at tap time, not when the page opens.
        val resolution = requireNotNull(arguments.getSerializable("EXTRA_PFM_RESOLUTION") as? PeriodType)
        val periodMode = requireNotNull(arguments.getSerializable("EXTRA_PFM_PERIOD_MODE") as? PeriodMode)
        val period = requireNotNull(BundleCompat.getParcelable(arguments, "EXTRA_PFM_PERIOD", FinancialPeriod::class.java))
        val periods = requireNotNull(arguments.getParcelableArrayList<FinancialPeriod>("EXTRA_PFM_PERIODS"))
        val fragment = CategoryHostFragment.Factory.create(
            requireNotNull(item.categoryId),
            requireNotNull(item.categoryCode),
            item.categoryName.orEmpty(),
            periods,
            periodMode,
            period,
            resolution,
            -1,
            -1
        )
        FragmentTransactions.replaceFragmentWithBackStack(requireActivity().supportFragmentManager, fragment)
    }

    override fun onDestroyView() {
        // The adapter is emptied and detached while the binding still exists, since the binding
        // getter throws once _binding is null.
        with(binding.list) {
            (adapter as NbRecyclerAdapter).clear()
            adapter = null
            layoutManager = null
        }

        _binding = null
        super.onDestroyView()
    }
}
