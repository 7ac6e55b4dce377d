/*
 * Shows the list of items for one category and financial period, identified by fragment arguments,
 * loaded via IncomeViewModel.loadIncomes. onCreateView inflates the binding and builds an
 * ItemAdapter whose registrator maps item classes to cells. onViewCreated starts the load, sets up
 * the activity-scoped app bar and collects uiState into ViewStateEmitter, which switches the
 * loading, content or error container and refills the adapter. onDestroyView empties the adapter
 * and drops the binding, so recyclerAdapter works only between onCreateView and onDestroyView.
 */
package app.orders

import accountlist.MultiCallback
import accounts.listeners.ReflectionHelper
import adapter.ItemAdapter
import adapter.SingleShotBinder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.appbar.AppBarViewModel
import app.fragment.TopHeaderFragment
import app.insights.model.InsightsPanelViewData
import app.model.holders.IntHolder
import app.pfm.adapters.TransfersDisclaimerHolder
import app.pfm.cells.CategoryEmptyCell
import app.pfm.cells.DoubleTextCell
import app.tink.model.TinkTransaction
import app.ui.binding.CategoryDetailsBinding
import app.ui.callbacks3.CallbackDispatcher
import dordabex.ResultHandler
import ui.controls.FilteredDividerDecoration
import insights.AggregationInfoHolder
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import faq.model.common.uitoolkit.widget.LceContainerLayout
import nb.features.pfm.R
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import pfm.data.FinancialPeriod
import pfm.income.IncomeState
import pfm.income.IncomeViewModel
import androidx.activity.result.contract.ActivityResultContracts

class DordaBexFragment : TopHeaderFragment() {

    /**
     * Set in onCreateView and nulled in onDestroyView; recyclerAdapter throws
     * IllegalStateException while it is null.
     */
    private var binding: CategoryDetailsBinding? = null

    /**
     * Scoped to the activity, so the back button and subtitle set here act on app bar state shared
     * with the host.
     */
    private val transactionsViewModel by activityViewModel<AppBarViewModel>()

    private val categoryViewModel by viewModel<IncomeViewModel>()

    /**
     * A property initializer, so registration happens while the fragment is constructed, before it
     * is started as registerForActivityResult requires.
     */
    val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultHandler(0, this))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so returning to this fragment from the back stack loads
        // again.
        loadTransactions()
        transactionsViewModel.clearFlagState()
        transactionsViewModel.showBackButton()
        // Throws IllegalArgumentException if the name argument is missing.
        val subtitle = requireNotNull(requireArguments().getString("EXTRA_PFM_CATEGORY_NAME"))
        transactionsViewModel.setSubtitle(subtitle)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarted when it
            // comes back, so emits never run against a destroyed view.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                categoryViewModel.uiState.collect(ViewStateEmitter())
            }
        }
    }

    fun loadTransactions() {
        val arguments = requireArguments()
        // Each argument is required; a missing id, code or period throws before any load starts.
        categoryViewModel.loadIncomes(
            categoryId = requireNotNull(arguments.getString("EXTRA_PFM_CATEGORY_ID")),
            categoryCode = requireNotNull(arguments.getString("EXTRA_PFM_CATEGORY_CODE")),
            shownPeriod = requireNotNull(BundleCompat.getParcelable(arguments, "EXTRA_PFM_PERIOD", FinancialPeriod::class.java)),
        )
    }

    /**
     * The cast relies on the ItemAdapter attached in onCreateView.
     */
    val recyclerAdapter: ItemAdapter get() = (binding ?: throw IllegalStateException()).list.adapter as ItemAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewBinding = CategoryDetailsBinding.inflate(inflater, container)
        binding = viewBinding
        val binder = MultiCallback(3, this)
        val registrator = ReflectionHelper.createRegistrator(TinkTransaction::class.java, DoubleTextCell::class.java)
        registrator.registerLayout(IntHolder::class.java, R.layout.pfm_transfers_disclaimer, TransfersDisclaimerHolder::class.java)
        registrator.registerLayout(Pair::class.java, R.layout.pfm_category_empty, CategoryEmptyCell::class.java)
        registrator.registerProgrammatic(InsightsPanelViewData::class.java, AggregationInfoHolder::class.java)
        // Only TinkTransaction rows get the click listener; the disclaimer, empty and insights
        // rows do not.
        registrator.setClickListener(TinkTransaction::class.java, SingleShotBinder(binder))
        val adapter = ItemAdapter(registrator)
        with(viewBinding.list) {
            setAdapter(adapter)
            val ctx = context
            layoutManager = LinearLayoutManager(ctx)
            // The divider drawable is drawn only where the predicate passed as (Int) -> Boolean
            // returns true.
            addItemDecoration(FilteredDividerDecoration(ctx, faq.model.common.uitoolkit.R.drawable.divider_regular, CallbackDispatcher(3, this@DordaBexFragment) as (Int) -> Boolean))
        }
        return (binding ?: throw IllegalStateException()).root
    }

    override fun onDestroyView() {
        // Clears the items while the adapter is still reachable through the binding.
        recyclerAdapter.clear()
        with((binding ?: throw IllegalStateException()).list) {
            adapter = null
            layoutManager = null
        }
        // Released before super so the view hierarchy is not held after the view is destroyed.
        binding = null
        super.onDestroyView()
    }

    private inner class ViewStateEmitter : FlowCollector<IncomeState> {

        override suspend fun emit(value: IncomeState) {
            when (value) {
                // Loading and Error use safe calls, so a null binding is skipped; the Data branch
                // goes through recyclerAdapter and would throw.
                IncomeState.Loading -> binding?.container?.setState(LceContainerLayout.ViewState.LOADING)
                is IncomeState.Data -> {
                    with(recyclerAdapter) {
                        // Clearing first makes each Data state replace the list rather than append
                        // to it; notifyDataSetChanged then rebinds every row.
                        clear()
                        setItems(value.items)
                        notifyDataSetChanged()
                    }
                    binding?.container?.setState(LceContainerLayout.ViewState.CONTENT)
                }

                IncomeState.Error -> binding?.container?.setState(LceContainerLayout.ViewState.ERROR)
            }
        }

    }

}
