package nb.features.pfm.insights.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import insights2.InsightsConsentFragment
import consent3.ConsentItem
import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import accountlist.MultiCallback
import adapter.ItemAdapter
import app.dispatch3.ActionRunnable
import app.dispatch4.CallbackAdapter
import app.dispatch4.MenuActionRunnable
import app.fragment.HeaderOverlapFragment
import app.insights.InsightsPresenter
import app.settings.logout.CategoryHostFragment
import app.insights.model.InsightsPanelViewData
import app.insurance.ui.InsightsResultListener
import app.ui.callbacks.ActionRunner
import app.ui.callbacks.ScreenActionDispatcher
import app.ui.callbacks.UiActionInvoker
import app.ui.loading.BudgetDetailsFragment2
import app.ui.util.ErrorMessages
import app.ui6.ResourceStringProvider
import app.common.features.FeatureFlags
import com.cydalia.ncc.NccTopHeaderContainer
import com.cydalia.ncc.SnackbarBuilder
import com.cydalia.nb.R
import databinding.InsightsFragmentBinding
import faq.model.common.uitoolkit.pushFragment
import insights2.InsightsView
import insights.overview.InsightsOverviewFragment
import app.pfm.insights.PlanningInsightsFragment
import pfm.data.FinancialPeriod
import pfm.data.PeriodMode
import pfm.data.PeriodType
import java.math.BigDecimal
import nb.features.pfm.budget.create.view.CreateBudgetActivity
import org.koin.android.ext.android.getKoinScope

/**
 * The insights tab: a pull-to-refresh list of panels (overview, expenses, income, budgets,
 * actionable insights) that [InsightsPresenter] loads, with a collapsing top header and an edit
 * action that opens the insights settings. Guidance bubbles are anchored to the edit action.
 */
@OptIn(org.koin.core.annotation.KoinInternalApi::class)
class InsightsFragment : HeaderOverlapFragment<InsightsView, InsightsPresenter>(), InsightsView {

    private var viewBinding: InsightsFragmentBinding? = null

    /** Built once per fragment by the panel registry, kept across view recreation. */
    val adapter: ItemAdapter by lazy(LazyThreadSafetyMode.NONE) { UiActionInvoker(9, this).invoke() as ItemAdapter }

    val featureFlags: FeatureFlags by lazy(LazyThreadSafetyMode.NONE) { getKoinScope().get() }

    /** The feature flags under the name the guidance runnables read them. */
    val insightsTracker: FeatureFlags get() = featureFlags

    var headerContainer: NccTopHeaderContainer? = null

    /** The edit (settings) action of the menu, whose action view anchors the guidance. */
    var editMenuItem: MenuItem? = null

    /** Whether the edit action accepts clicks; off while the panels load. */
    var editEnabled: Boolean = false

    override fun createPresenter() = InsightsPresenter(
        getKoinScope().get(),
        getKoinScope().get(),
        getKoinScope().get(),
        getKoinScope().getOrNull(),
        getKoinScope().get(),
        getKoinScope().get(),
        getKoinScope().get(),
        getKoinScope().get(),
        getKoinScope().get(),
        getKoinScope().get(),
        getKoinScope().get(),
        getKoinScope().get(),
        getKoinScope().get(),
        getKoinScope().getOrNull(),
        getKoinScope().get(),
    ).also {
        it.stringProvider = ResourceStringProvider(requireContext().resources)
        // The presenter listens for budget, planning and consent changes; destroy() unregisters it.
        it.rxBus.register(it)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The settings wizard reports a dismissal through this result.
        parentFragmentManager.setFragmentResultListener("SettingsWizardStartQueryResult", this, InsightsResultListener(this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = InsightsFragmentBinding.inflate(inflater, container, false)
        b.insightsListView.adapter = adapter
        b.insightsListView.layoutManager = ActionRunner(9, this).invoke() as LinearLayoutManager
        b.insightsSwipeToRefresh.setOnRefreshListener(CallbackAdapter(4, this))
        viewBinding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val header = NccTopHeaderContainer(requireContext())
        header.setCollapseListener(MultiCallback(0, this))
        headerContainer = header
        setHeaderContainer(header, false)
        requireActivity().addMenuProvider(
            object : MenuProvider {
                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                    menuInflater.inflate(R.menu.insights_overview_menu, menu)
                    editMenuItem = menu.findItem(R.id.insights_edit)
                }

                override fun onPrepareMenu(menu: Menu) {
                    menu.findItem(R.id.insights_edit)?.isEnabled = editEnabled
                }

                override fun onMenuItemSelected(menuItem: MenuItem) = when (menuItem.itemId) {
                    R.id.insights_edit -> {
                        parentFragmentManager.pushFragment(InsightsSettingsFragment())
                        true
                    }
                    R.id.insights_info -> {
                        ScreenActionDispatcher(12, this@InsightsFragment).invoke()
                        true
                    }
                    else -> false
                }
            },
            viewLifecycleOwner, Lifecycle.State.RESUMED
        )
    }

    override fun onResume() {
        super.onResume()
        // Reports the page view and loads the panels once the insight-tab consent is known.
        presenter.trackImpressions()
    }

    override fun onDestroyView() {
        presenter.guidanceUtil.dismiss()
        editMenuItem = null
        headerContainer = null
        viewBinding = null
        super.onDestroyView()
    }

    /** True while the view exists and the fragment is resumed, so a guidance bubble can be shown. */
    fun isReady(): Boolean = viewBinding != null && isAdded && lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)

    override fun showLoading() {
        viewBinding?.insightsLoadingView?.isVisible = true
    }

    override fun showError() {
        viewBinding?.insightsLoadingView?.isVisible = false
        SnackbarBuilder(view, 0).apply {
            asError()
            message = ErrorMessages.getLocalizedError(R.string.error_default, requireContext(), getString(R.string.error_error_core_unknown))
        }.show()
    }

    override fun showPanelsError() {
        // Each panel already holds its error state; redraw them all.
        viewBinding?.insightsLoadingView?.isVisible = false
        adapter.notifyDataSetChanged()
    }

    override fun setRefreshing(refreshing: Boolean) {
        viewBinding?.insightsSwipeToRefresh?.isRefreshing = refreshing
    }

    /**
     * [first] enables the edit action; [second] shows the settings guidance and [third] the
     * shared-accounts guidance, anchored to the edit action once the view is laid out.
     */
    override fun setButtonsEnabled(first: Boolean, second: Boolean, third: Boolean) {
        editEnabled = first
        editMenuItem?.isEnabled = first
        val root = view ?: return
        if (second) {
            root.post(MenuActionRunnable(4, this))
        } else if (third) {
            root.post(ActionRunnable(6, this))
        }
    }

    override fun setVisible(visible: Boolean) {
        viewBinding?.insightsListView?.isVisible = visible
    }

    override fun showItems(items: List<Any>) {
        viewBinding?.insightsLoadingView?.isVisible = false
        adapter.setItems(items)
        adapter.notifyDataSetChanged()
    }

    override fun showItems(position: Int, payload: Any?) {
        // A panel's new item (the Cytezo panel's load result) replaces the list's copy of the old one.
        if (position != -1) adapter.notifyItemChanged(position, payload?.also { adapter.items[position] = it })
    }

    override fun showAccountDialog(position: Int, payload: Any?) {
        if (position != -1) adapter.notifyItemChanged(position, payload)
    }

    override fun scrollToItem(position: Int, payload: Any?) {
        if (position != -1) viewBinding?.insightsListView?.smoothScrollToPosition(position)
    }

    override fun showProductDetails(
        uuid: String?,
        code: String,
        name: String,
        budgetItems: List<FinancialPeriod>,
        currentMonth: Int,
        monthItem: FinancialPeriod,
    ) {
        // The category's host pages through the loaded months, starting on [monthItem].
        parentFragmentManager.pushFragment(
            CategoryHostFragment.Factory.create(
                requireNotNull(uuid), code, name, budgetItems, PeriodMode.MONTHLY, monthItem, PeriodType.MONTHLY, budgetItems.indexOf(monthItem), -1,
            )
        )
    }

    override fun showConfirmation(
        budgetId: String?,
        categoryName: String,
        currentMonth: Int,
        budgetItems: List<FinancialPeriod>,
        monthItem: FinancialPeriod?,
    ) {
        parentFragmentManager.pushFragment(
            BudgetDetailsFragment2().apply {
                arguments = bundleOf(
                    "EXTRA_PFM_BUDGET_ID" to budgetId,
                    "EXTRA_PFM_BUDGET_NAME" to categoryName,
                    "EXTRA_PFM_PERIOD_MODE" to PeriodMode.MONTHLY,
                    "EXTRA_PFM_PERIOD" to monthItem,
                ).apply { putParcelableArrayList("EXTRA_PFM_PERIODS", ArrayList(budgetItems)) }
            }
        )
    }

    /** Opens all actionable insights over the loaded periods, in the current period's mode (the carousel's "show all"). */
    fun openActionableInsights() {
        startActivity(
            Intent(requireActivity(), nb.features.pfm.actionableInsights.showall.view.ActionableInsightShowAllActivity::class.java)
                .putParcelableArrayListExtra("EXTRA_PFM_PERIODS", ArrayList(presenter.periods))
                .putExtra("EXTRA_PFM_PERIOD_MODE", presenter.periods.lastOrNull()?.resolution ?: PeriodMode.MONTHLY),
        )
    }

    override fun openCreateBudget(category: String?, amount: BigDecimal?) {
        startActivity(
            Intent(requireActivity(), CreateBudgetActivity::class.java).apply {
                putExtras(Bundle().apply {
                    putString("EXTRA_PFM_BUDGET_SUGGEST_CATEGORY", category)
                    putSerializable("EXTRA_PFM_BUDGET_SUGGEST_AMOUNT", amount)
                })
            },
        )
    }

    override fun showTransactions(type: Int, budgetPeriods: List<FinancialPeriod>, state: String) {
        parentFragmentManager.pushFragment(
            InsightsOverviewFragment().apply {
                arguments = bundleOf("EXTRA_PFM_PERIOD_MODE" to PeriodMode.MONTHLY, "EXTRA_PFM_PERIODS" to ArrayList(this@InsightsFragment.presenter.periods), "EXTRA_PFM_TYPE" to type, "EXTRA_PFM_HEALTH_STATE" to state)
            }
        )
    }

    override fun showOverview(budgetPeriods: List<FinancialPeriod>, state: String) {
        parentFragmentManager.pushFragment(
            InsightsOverviewFragment().apply {
                arguments = bundleOf("EXTRA_PFM_PERIOD_MODE" to PeriodMode.MONTHLY, "EXTRA_PFM_PERIODS" to ArrayList(this@InsightsFragment.presenter.periods), "EXTRA_PFM_HEALTH_STATE" to state)
            }
        )
    }

    override fun openTorlaDexPilot() {
        parentFragmentManager.pushFragment(PlanningInsightsFragment())
    }

    override fun dismiss() {
        presenter.guidanceUtil.dismiss()
    }

    /** Opens the insights consent screen with [consent], as the cytezo refresh screen does. */
    override fun showBanner(consent: ConsentItem) {
        parentFragmentManager.pushFragment(
            InsightsConsentFragment().apply {
                arguments = bundleOf("EXTRA_INSIGHTS_TAB_CONSENT" to consent)
            }
        )
    }

    override fun onBack() {
        parentFragmentManager.popBackStack()
    }
}
