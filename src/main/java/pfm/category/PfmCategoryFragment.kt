/*
 * Shows spending details for one category across a set of financial periods. Everything it needs
 * arrives in the fragment arguments under the companion keys. onViewCreated reads them, starts a
 * chart load on the view model, sets the toolbar and header, and maps the view model's states onto
 * a loading, content or error container. onCreateView builds the binding and a recycler adapter
 * whose registry maps each row data class to a layout and binder. Tapping a category row opens
 * another category screen on the back stack, and onDestroyView clears the adapter before dropping
 * the binding.
 */
package pfm.category

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.appbar.AppBarViewModel
import app.common.features.FeatureFlags
import app.dispatch7.CategoryIcons.categoryIconRes
import app.fragment.TopHeaderFragment
import app.insights.ui.InsightsCategoryHeader
import app.pfm.adapters.CategoryItemHolder
import app.pfm.cells.CategoryEmptyCell
import app.pfm.cells.ComparisonChartBinder
import app.pfm.cells.HeaderCell
import app.pfm.cells.TotalCell
import app.sorting.amount.ExpensesChartState
import app.sorting.amount.ExpensesChartViewModel
import app.ui.binding.CategoryDetailsBinding
import v2.getParcelableCompat
import app.actions.InsetsPaddingApplier
import app.settings.logout.CategoryHostFragment
import app.sorting.amount.LoadChartJob
import faq.model.common.uitoolkit.FragmentTransactions
import app.ui.padding2.setupEdgeToEdge
import com.cydalia.ncc.R
import kotlinx.coroutines.launch
import adapter.AdapterRegistry
import adapter.KeyedSingleDetail
import nb.common.uitoolkit.adapter.NbRecyclerAdapter
import adapter.SingleShotBinder
import faq.model.common.uitoolkit.widget.LceContainerLayout
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import pfm.data.FinancialPeriod
import pfm.data.PeriodMode
import pfm.data.PeriodType
import pfm.data.PfmCategoryViewData
import pfm.data.PfmTotalViewData
import pfm.data.PfmYearlyChartData

class PfmCategoryFragment : TopHeaderFragment() {

    companion object {
        /**
         * Every one of these keys is read through requireNotNull in onViewCreated, so a missing or
         * wrongly typed value throws IllegalArgumentException.
         */
        const val EXTRA_PFM_CATEGORY_CODE = "EXTRA_PFM_CATEGORY_CODE"
        const val EXTRA_PFM_CATEGORY_NAME = "EXTRA_PFM_CATEGORY_NAME"
        const val EXTRA_PFM_PERIOD = "EXTRA_PFM_PERIOD"
        const val EXTRA_PFM_YEARLY_PERIODS = "EXTRA_PFM_YEARLY_PERIODS"
        const val EXTRA_PFM_PERIODS = "EXTRA_PFM_PERIODS"
        const val EXTRA_PFM_RESOLUTION = "EXTRA_PFM_RESOLUTION"
    }

    /**
     * Shared with the activity, so the subtitle, action and back-button calls here change the
     * activity-wide app bar.
     */
    private val pfmToolbarViewModel: AppBarViewModel by activityViewModel()

    private var binding: CategoryDetailsBinding? = null

    /**
     * Scoped to this fragment rather than its view, so its viewModelScope is not cancelled when
     * the view is destroyed.
     */
    private val categoryViewModel: ExpensesChartViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reads the lazy delegate once, so the coroutines below capture a plain reference.
        val categoryViewModel = categoryViewModel

        val categoryCode = requireNotNull(requireArguments().getString(EXTRA_PFM_CATEGORY_CODE))
        // The typed getSerializable overload exists from API 33 on. Older versions use the
        // deprecated call with an as? cast, which yields null on a wrong type and so also fails
        // requireNotNull.
        val resolution = requireNotNull(
            if (Build.VERSION.SDK_INT >= 33) {
                requireArguments().getSerializable(EXTRA_PFM_RESOLUTION, PeriodType::class.java)
            } else {
                @Suppress("DEPRECATION")
                requireArguments().getSerializable(EXTRA_PFM_RESOLUTION) as? PeriodType
            }
        )
        val period = requireNotNull(requireArguments().getParcelableCompat(EXTRA_PFM_PERIOD, FinancialPeriod::class.java))
        val periods = requireNotNull(
            if (Build.VERSION.SDK_INT >= 33) {
                requireArguments().getParcelableArrayList(EXTRA_PFM_PERIODS, FinancialPeriod::class.java)
            } else {
                @Suppress("DEPRECATION")
                requireArguments().getParcelableArrayList<FinancialPeriod>(EXTRA_PFM_PERIODS)
            }
        )
        val yearlyPeriods = requireNotNull(
            if (Build.VERSION.SDK_INT >= 33) {
                requireArguments().getParcelableArrayList(EXTRA_PFM_YEARLY_PERIODS, FinancialPeriod::class.java)
            } else {
                @Suppress("DEPRECATION")
                requireArguments().getParcelableArrayList<FinancialPeriod>(EXTRA_PFM_YEARLY_PERIODS)
            }
        )

        // Launched in the view model's scope, not the view's, and invoked at once through its
        // invoke operator. Because this runs on every onViewCreated, a recreated view starts
        // another load.
        categoryViewModel.viewModelScope.launch {
            LoadChartJob(categoryViewModel, resolution, yearlyPeriods, periods, categoryCode, period)()
        }

        val categoryName = requireNotNull(requireArguments().getString(EXTRA_PFM_CATEGORY_NAME))
        pfmToolbarViewModel.setSubtitle(categoryName)

        // The header image is chosen from the category code, and its title repeats the category
        // name set as the subtitle.
        showHeader(
            headerContainer = InsightsCategoryHeader(
                context = requireContext(),
                backgroundImageResId = categoryIconRes(categoryCode),
                titleTextColorResId = R.attr.ncc_primaryText,
                headerText = categoryName,
            ),
            removeFromOldView = false
        )

        pfmToolbarViewModel.setActionVisible(true)
        pfmToolbarViewModel.showBackButton(icon = R.attr.ncc_primaryText)

        // repeatOnLifecycle restarts collection each time the view reaches STARTED and cancels it
        // when the view drops below that state. The outer scope ends with the view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                categoryViewModel.stateFlow.collect { state ->
                    when (state) {
                        ExpensesChartState.Loading -> {
                            binding?.container?.showState(LceContainerLayout.ViewState.LOADING)
                        }
                        is ExpensesChartState.Data -> {
                            // Data replaces the whole list: clear, set the new items, notify a
                            // full change, then switch the container to content. The cast relies
                            // on onCreateView having installed an NbRecyclerAdapter.
                            val adapter = (binding ?: throw IllegalStateException()).list.adapter as NbRecyclerAdapter
                            adapter.clear()
                            adapter.setItems(state.items)
                            adapter.notifyDataSetChanged()
                            binding?.container?.showState(LceContainerLayout.ViewState.CONTENT)
                        }
                        ExpensesChartState.Error -> {
                            binding?.container?.showState(LceContainerLayout.ViewState.ERROR)
                        }
                    }
                }
            }
        }

        (binding ?: throw IllegalStateException()).list.apply {
            // With clipToPadding false, rows scroll into the inset padding instead of being cut
            // off at its edge.
            setupEdgeToEdge(get<FeatureFlags>(), InsetsPaddingApplier(1))
            clipToPadding = false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Stored before anything else. onViewCreated and the later callbacks throw
        // IllegalStateException while it is null.
        val categoryBinding = CategoryDetailsBinding.inflate(inflater, container)
        binding = categoryBinding

        // Each data class is tied to one row layout and binder. KeyedSingleDetail is registered
        // without a layout resource, and Pair items use the empty-category cell.
        val adapterRegistry = AdapterRegistry().apply {
            register(PfmTotalViewData::class.java, nb.features.pfm.R.layout.pfm_total_cell_cardview, TotalCell::class.java)
            registerProgrammatic(KeyedSingleDetail::class.java, HeaderCell::class.java)
            register(PfmCategoryViewData::class.java, nb.features.pfm.R.layout.pfm_category_cell, CategoryItemHolder::class.java)
            register(PfmYearlyChartData::class.java, nb.features.pfm.R.layout.pfm_period_comparision_chart, ComparisonChartBinder::class.java)
            register(Pair::class.java, nb.features.pfm.R.layout.pfm_category_empty, CategoryEmptyCell::class.java)

            // Only category rows get a click listener, and it passes the tapped item to
            // onCategoryClicked.
            setClickListener(PfmCategoryViewData::class.java, SingleShotBinder { _, item: PfmCategoryViewData ->
                onCategoryClicked(item)
            })
        }

        categoryBinding.list.apply {
            adapter = NbRecyclerAdapter(adapterRegistry)
            layoutManager = LinearLayoutManager(context)
        }

        return (binding ?: throw IllegalStateException()).root
    }

    /**
     * Opens the tapped category's own screen for the same periods, as the overview's category rows
     * do; it goes on the activity's back stack.
     */
    private fun onCategoryClicked(item: PfmCategoryViewData) {
        // Reads the arguments again instead of reusing the values from onViewCreated. The period
        // mode is read only here, under a literal key, and requireNotNull throws if it is absent.
        val arguments = requireArguments()
        val resolution = requireNotNull(arguments.getSerializable(EXTRA_PFM_RESOLUTION) as? PeriodType)
        val periodMode = requireNotNull(arguments.getSerializable("EXTRA_PFM_PERIOD_MODE") as? PeriodMode)
        val period = requireNotNull(arguments.getParcelableCompat(EXTRA_PFM_PERIOD, FinancialPeriod::class.java))
        val periods = requireNotNull(arguments.getParcelableArrayList<FinancialPeriod>(EXTRA_PFM_PERIODS))
        // categoryId and categoryCode must be non-null, or requireNotNull throws. A null name is
        // passed on as an empty string.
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

    /**
     * Clears the adapter, then detaches it and the layout manager from the list before dropping
     * the binding. As a result, no rows, adapter or layout manager stay attached once the view is
     * gone, and super runs last.
     */
    override fun onDestroyView() {
        ((binding ?: throw IllegalStateException()).list.adapter as NbRecyclerAdapter).clear()

        val list = (binding ?: throw IllegalStateException()).list
        list.adapter = null
        list.layoutManager = null
        binding = null
        super.onDestroyView()
    }
}
