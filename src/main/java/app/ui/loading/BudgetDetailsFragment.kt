/*
 * Shows one budget's details for a single financial period as a vertical list inside a container
 * that switches between loading, error and content states. The presenter is built from Koin
 * dependencies and from the fragment arguments (budget id, period, period mode and list of
 * periods). It is registered on its own RxBus when the fragment is created. On resume, if the
 * presenter holds no items and no load is pending, a chain is started that fetches the budget, its
 * transactions, investments, categorisation access and the yearly chart. If items already exist,
 * they are shown again without refetching.
 */
package app.ui.loading

import app.meeting.booking2.ActionRunner
import adapter.AdapterRegistry
import adapter.ItemAdapter
import adapter.KeyedSingleDetail
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.fragment.BaseMvpFragment
import app.finance.ActionDispatcher
import app.finance.BeneficiaryFilter
import app.finance.CallbackDispatcher
import app.finance.EventHandler
import budgetbinding.BudgetDetailsBinding
import app.uihelpers.BudgetItemViewHolder
import app.uihelpers.ButtonViewHolder
import app.uihelpers.HeaderViewHolder
import app.uihelpers.SpacerViewHolder
import app.uihelpers.TransactionsAccordionSection
import budget.model.BudgetSummary
import budget.model.BudgetTransactionList
import budget.model.CodeHolder
import budget.model.EmptyCallback
import app.budget.detail.BudgetTransactionsPresenter
import app.budget.detail.ItemsExtractor
import app.budget.detail.loadYearlyChart
import kotlinx.coroutines.rx3.rxCompletable
import app.budget.BudgetRepository
import app.common.bus.RxBus
import app.accounts.CallbackHandler
import com.cydalia.ncc.NccActivityIndicator
import app.common.features.FeatureFlags
import insights.AggregationInfoHolder
import app.insights.model.InsightsPanelViewData
import mvp.Presenter
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.widget.LceContainerLayout
import nb.features.pfm.R
import org.koin.android.ext.android.get
import permissions.UserAuthorisationPermissions
import app.pfm.cells.ComparisonChartBinder
import pfm.data.FinancialPeriod
import pfm.data.PeriodMode
import pfm.data.PfmYearlyChartData
import app.pfm.data.PfmRepository
import app.bank.logo.ProductHelpers
import savings.EventConsumer
import app.tink.TinkRepository
import app.tink.model.TinkTransaction
import androidx.core.os.BundleCompat
import androidx.viewbinding.ViewBindings

/**
 * The fragment is its own BudgetContentView, so the presenter drives the screen through the
 * overridden show and hide methods below.
 */
class BudgetDetailsFragment : BaseMvpFragment<BudgetContentView, BudgetTransactionsPresenter>(), BudgetContentView {
    /**
     * Non-null only between onCreateView and onDestroyView. Most methods use safe calls on it,
     * while onViewCreated throws IllegalStateException when it is null.
     */
    var binding: BudgetDetailsBinding? = null
    /**
     * Set in onViewCreated. showPeriods reads it, so calling that before the view exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var recyclerAdapter: ItemAdapter

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Seven item model classes are mapped to the view holder that renders them, and two of
        // them also get an explicit layout.
        val adapterRegistry = AdapterRegistry()
        adapterRegistry.registerLayout(BudgetSummary::class.java, R.layout.budget_details_card, BudgetItemViewHolder::class.java)
        adapterRegistry.register(EmptyCallback::class.java, ButtonViewHolder::class.java)
        adapterRegistry.register(BudgetTransactionList::class.java, TransactionsAccordionSection::class.java)
        adapterRegistry.register(CodeHolder::class.java, SpacerViewHolder::class.java)
        adapterRegistry.register(InsightsPanelViewData::class.java, AggregationInfoHolder::class.java)
        adapterRegistry.register(KeyedSingleDetail::class.java, HeaderViewHolder::class.java)
        adapterRegistry.registerLayout(PfmYearlyChartData::class.java, R.layout.pfm_period_comparision_chart, ComparisonChartBinder::class.java)
        val itemAdapter = ItemAdapter(adapterRegistry)
        this.recyclerAdapter = itemAdapter
        // This needs the binding built by onCreateView; if that step has not run, it throws here.
        val budgetDetailsItemList = (binding ?: throw IllegalStateException()).recyclerView
        budgetDetailsItemList.setLayoutManager(LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false))
        budgetDetailsItemList.setAdapter(recyclerAdapter)
    }

    /**
     * Any missing required argument throws, so no presenter is created with part of its
     * configuration missing.
     */
    override fun createPresenter(): BudgetTransactionsPresenter {
        val appVariant = get<AppVariant>()
        val pfmRepository = get<PfmRepository>()
        val tinkRepository = get<TinkRepository>()
        val rxBus = get<RxBus>()
        // A missing budget id throws IllegalArgumentException; the other arguments fail with
        // NullPointerException through the !! operator.
        val budgetId = arguments?.getString("EXTRA_PFM_BUDGET_ID") ?: throw IllegalArgumentException("Required value was null.")
        val period = arguments?.let { BundleCompat.getParcelable(it, "EXTRA_PFM_PERIOD", FinancialPeriod::class.java) as FinancialPeriod? }!!
        // API 33 added the typed getSerializable. Older versions use the untyped call with a safe
        // cast, so a value of another type becomes null and then fails the !! operator.
        val pfmPeriodMode = arguments?.let { bundle ->
            if (Build.VERSION.SDK_INT >= 33) {
                bundle.getSerializable("EXTRA_PFM_PERIOD_MODE", PeriodMode::class.java)
            } else {
                bundle.getSerializable("EXTRA_PFM_PERIOD_MODE") as? PeriodMode
            }
        }!!
        val features = get<FeatureFlags>()
        val userAuthorisationPermissions = get<UserAuthorisationPermissions>()
        // The period list uses the same split by API level as the period mode above.
        val pfmPeriods = arguments?.let { bundle ->
            if (Build.VERSION.SDK_INT >= 33) {
                bundle.getParcelableArrayList("EXTRA_PFM_PERIODS", FinancialPeriod::class.java)
            } else {
                bundle.getParcelableArrayList<FinancialPeriod>("EXTRA_PFM_PERIODS")
            }
        }!!
        return BudgetTransactionsPresenter(appVariant, pfmRepository, tinkRepository, rxBus, budgetId, period, pfmPeriodMode, features, userAuthorisationPermissions, pfmPeriods, get<BudgetRepository>())
    }

    override fun isTopLevel(): Boolean {
        return true
    }

    override fun hideLoading() {
        val stateLayout = binding?.stateLayout
        stateLayout?.setState(LceContainerLayout.ViewState.ERROR)
    }

    /**
     * The safe calls make these state changes do nothing when there is no view, for example after
     * onDestroyView.
     */
    override fun showLoading() {
        val stateLayout = binding?.stateLayout
        stateLayout?.setState(LceContainerLayout.ViewState.LOADING)
    }

    /**
     * Replaces every item and redraws the whole list, then switches to the content state.
     */
    override fun showPeriods(items: List<Any>) {
        recyclerAdapter.setItems(items)
        recyclerAdapter.notifyDataSetChanged()
        val stateLayout = binding?.stateLayout
        stateLayout?.setState(LceContainerLayout.ViewState.CONTENT)
    }

    override fun showCategorySelection(tinkTransaction: TinkTransaction) {
        (parentFragmentManager.findFragmentByTag("BUDGET DETAILS PAGER FRAGMENT") as ErrorView).showFailure(tinkTransaction)
    }

    /**
     * The isRegistered check means repeated onCreate calls register the presenter on the bus only
     * once.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val budgetTransactionsPresenter = presenter as BudgetTransactionsPresenter
        val rxBus = budgetTransactionsPresenter.rxBus
        if (!rxBus.isRegistered(budgetTransactionsPresenter)) {
            rxBus.register(budgetTransactionsPresenter)
        }
    }

    override fun showEmptyState() {
        (parentFragmentManager.findFragmentByTag("BUDGET DETAILS PAGER FRAGMENT") as ErrorView).onRetry()
    }

    /**
     * Inflates the layout without attaching it, then confirms that each required child exists
     * before the binding is built.
     */
    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        val view = inflater.inflate(R.layout.budget_details_fragment, group, false)
        // Each required child is looked up in turn; the id of the first missing one is reported.
        var id = R.id.budget_details_item_list
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, id)
        if (recyclerView != null) {
            id = R.id.budget_error
            if (ViewBindings.findChildViewById<LinearLayout>(view, id) != null) {
                id = R.id.error_icon
                val errorIcon = ViewBindings.findChildViewById<View>(view, id)
                if (errorIcon != null) {
                    id = R.id.error_label
                    if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                        id = R.id.loading_screen_view
                        if (ViewBindings.findChildViewById<NccActivityIndicator>(view, id) != null) {
                            // The root view is the state container itself and is passed to the
                            // binding twice.
                            val stateLayout = view as LceContainerLayout
                            binding = BudgetDetailsBinding(stateLayout, recyclerView, errorIcon, stateLayout)
                            return stateLayout
                        }
                    }
                }
            }
        }
        // Reached only when a lookup fails; id still holds the id being looked up. For example, if
        // the list and error container exist but the icon does not, this reports R.id.error_icon.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    /**
     * Cleared before super, so nothing that runs after this point can reach the old views through
     * binding.
     */
    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /**
     * On each resume, data is reloaded only when the presenter has no items and nothing is
     * pending. If the list is empty but a load is pending, nothing happens.
     */
    override fun onResume() {
        super.onResume()
        val budgetTransactionsPresenter = presenter as BudgetTransactionsPresenter
        val list = budgetTransactionsPresenter.items
        if (list.isEmpty()) {
            if (!budgetTransactionsPresenter.pending) {
                budgetTransactionsPresenter.view.showLoading()
                list.clear()
                // The previous selection and transactions are dropped so data from an earlier load
                // is not mixed with the new one.
                budgetTransactionsPresenter.selectedItem = null
                budgetTransactionsPresenter.transactions.clear()
                val financialPeriod = budgetTransactionsPresenter.period
                // The budget itself (EventConsumer 5 keeps it as selectedItem) ...
                val transactions = budgetTransactionsPresenter.pfmService.getBudgetDetails(financialPeriod.endDateMillis, budgetTransactionsPresenter.budgetId, financialPeriod.endDateMillis).j(EventConsumer(5, budgetTransactionsPresenter))
                val transactionsLoaded: F8.a_2 = N8.m_2(transactions)
                // ... and its transactions within the period (ActionDispatcher 1 keeps them).
                val details = budgetTransactionsPresenter.pfmService.getBudgetTransactions(financialPeriod.endDateMillis, budgetTransactionsPresenter.budgetId, financialPeriod.startDateMillis).h(ItemsExtractor.instance).k(CallbackDispatcher(3, budgetTransactionsPresenter)).B().j(ActionDispatcher(1, budgetTransactionsPresenter))
                val detailsLoaded = N8.m_2(details)
                val budgetLoaded = transactionsLoaded.f(detailsLoaded)
                val tinkService = budgetTransactionsPresenter.tinkService
                // CallbackHandler 3 receives the investments when that call succeeds.
                val investments = tinkService.getInvestmentsObservable().doOnSuccess(CallbackHandler(3, budgetTransactionsPresenter))
                val investmentsLoaded = N8.m_2(investments)
                val tinkLoaded = budgetLoaded.f(investmentsLoaded)
                // Categorisation access depends on feature flags, user permissions and the Tink
                // service, and BeneficiaryFilter 4 receives the outcome.
                val categorisationAccess = ProductHelpers.observeCategorisationAccess(budgetTransactionsPresenter.features, budgetTransactionsPresenter.permissions, tinkService).doOnSuccess(BeneficiaryFilter(4, budgetTransactionsPresenter))
                val accessLoaded = N8.m_2(categorisationAccess)
                val allLoaded = tinkLoaded.f(accessLoaded)
                // The yearly chart is loaded by a suspend function, and rxCompletable wraps it so
                // it joins the same chain as the Rx sources.
                val withPeriods = allLoaded.f(rxCompletable { budgetTransactionsPresenter.loadYearlyChart() })
                // The resulting disposable goes into the presenter's disposables, not into a field
                // of the fragment.
                val disposable = N8.s_2(withPeriods, E8.b_2.a()).n(ActionRunner(1, budgetTransactionsPresenter), EventHandler(5, budgetTransactionsPresenter))
                budgetTransactionsPresenter.disposables.b(disposable)
            }
            return
        }
        (budgetTransactionsPresenter.view as BudgetContentView).showPeriods(list)
    }

    init {
        // Resolved eagerly; the instance is not kept.
        get<FeatureFlags>()
    }
}
