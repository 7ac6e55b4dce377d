/*
 * Shows the full list of actionable insights in a pull-to-refresh list, driven by an
 * ActionableInsightsPresenter built from Koin-scoped repositories and from the periods and period
 * mode passed in the fragment arguments. The presenter calls back through the
 * ActionableInsightShowAllView methods to switch between loading, content and error states and to
 * open other screens, either by fragment transactions on the parent fragment manager or through
 * activity launchers. Each launcher result, each uncategorized fragment result and every onResume
 * call loadInsights again, while a swipe calls reset. The view binding is built by hand in
 * onCreateView and cleared in onDestroyView, so getBinding only works between those two calls.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package insights.actionable

import adapter.ItemAdapter
import app.actions.CommonActionRunner
import app.analytics2.ScreenInfo
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import app.ui.loading.BudgetDetailsFragment2
import app.settings.logout.CategoryHostFragment
import com.google.android.material.color.MaterialColors
import com.google.android.material.divider.MaterialDividerItemDecoration
import com.cydalia.ncc.NccActivityIndicator
import com.cydalia.ncc.R as NccResources
import databinding.ActionableInsightShowAllBinding
import edgetoedge.setupEdgeToEdge
import app.common.features.FeatureFlags
import insights3.ActionableInsightsPresenter
import app.insights2.ActionableInsight
import app.ui.EdgeInsetsPaddingApplier
import app.ui.insets2.InsetsPaddingListener
import faq.model.common.uitoolkit.NbUiToolkitActivity
import java.io.Serializable
import java.math.BigDecimal
import monthlysummary.MonthlySummaryFragment
import mvp.Presenter
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.R
import nb.features.pfm.R as PfmResources
import nb.features.pfm.budget.create.view.CreateBudgetActivity
import nb.features.pfm.transactions.view.TinkTransactionCategoryActivity
import nb.features.tink_common.authentication.view.TinkAuthenticationActivity
import org.koin.android.ext.android.getKoinScope
import insights.overview.InsightsOverviewFragment
import pfm.data.FinancialPeriod
import pfm.data.PeriodMode
import pfm.data.PeriodType
import provider.ProviderType
import app.pfm.data.PfmRepository
import app.tink.TinkRepository
import app.fragment.BaseMvpFragment
import app.insights.uncategorized.WeeklyUncategorizedFragment

class ActionableInsightShowAllFragment : BaseMvpFragment<ActionableInsightShowAllView, ActionableInsightsPresenter>(),
    ActionableInsightShowAllView,
    ScreenInfo {

    /**
     * Assigned only when onCreateView finds every required child view, and set back to null in
     * onDestroyView; outside that window getBinding throws.
     */
    private var binding: ActionableInsightShowAllBinding? = null

    private val adapter: ItemAdapter by lazy(LazyThreadSafetyMode.NONE) {
        // CommonActionRunner's default kind builds the adapter of ActionableInsight rows, bound to
        // this screen through InsightsActionsBinder.
        CommonActionRunner(15, this).invoke() as ItemAdapter
    }

    /**
     * Lazy and held by the fragment, so the same manager is reattached each time the view is
     * recreated; onDestroyView detaches it from the old RecyclerView.
     */
    private val layoutManager: LinearLayoutManager by lazy(LazyThreadSafetyMode.NONE) {
        LinearLayoutManager(requireContext())
    }

    /**
     * The launchers are property initializers because registerForActivityResult must run before
     * the fragment is created. The callback ignores the result code, so even a cancelled budget
     * screen reloads the insights.
     */
    private val createBudgetLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { (presenter as ActionableInsightsPresenter).loadInsights() }

    /**
     * Reloads after the category screen returns, whether or not a category was chosen.
     */
    private val transactionCategoryLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { (presenter as ActionableInsightsPresenter).loadInsights() }

    /**
     * Reloads after authentication, whatever its outcome.
     */
    private val tinkAuthenticationLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { (presenter as ActionableInsightsPresenter).loadInsights() }

    /**
     * Resolves the three dependencies from the fragment's Koin scope, then reads the periods and
     * mode from the arguments. Both are required: a missing value makes requireNotNull throw
     * IllegalArgumentException.
     */
    override fun createPresenter(): ActionableInsightsPresenter {
        val pfmRepository = getKoinScope().get<PfmRepository>()
        val tinkRepository = getKoinScope().get<TinkRepository>()
        val featureFlags = getKoinScope().get<FeatureFlags>()
        val periodsArgument = arguments?.let {
            // The typed getSerializable overload exists only from API 33; older versions fall back
            // to the untyped call.
            if (Build.VERSION.SDK_INT >= 33) {
                it.getSerializable("EXTRA_PFM_PERIODS", Serializable::class.java)
            } else {
                it.getSerializable("EXTRA_PFM_PERIODS")
            }
        }
        // The cast only checks that the value is a List; element types are not checked until the
        // presenter reads them.
        @Suppress("UNCHECKED_CAST")
        val periods = requireNotNull(periodsArgument) as List<FinancialPeriod>
        val periodMode = requireNotNull(
            arguments?.let {
                if (Build.VERSION.SDK_INT >= 33) {
                    it.getSerializable("EXTRA_PFM_PERIOD_MODE", PeriodMode::class.java)
                } else {
                    // The safe cast turns a value of another type into null, so requireNotNull
                    // fails here rather than with a ClassCastException.
                    it.getSerializable("EXTRA_PFM_PERIOD_MODE") as? PeriodMode
                }
            },
        )
        return ActionableInsightsPresenter(
            pfmRepository,
            tinkRepository,
            featureFlags,
            periods,
            periodMode,
        )
    }

    /**
     * Screen path returned to ScreenInfo callers; getText2 and getUrl return null.
     */
    override fun getCategory(): String = "/insights/actionable-insight/list"

    override fun getText2(): CharSequence? = null

    override fun getUrl(): String? = null

    /**
     * Throws an IllegalStateException with no message if called before onCreateView finishes or
     * after onDestroyView.
     */
    fun getBinding(): ActionableInsightShowAllBinding = binding ?: throw IllegalStateException()

    /**
     * Runs after onCreateView, so getBinding is already set. Sets up the app bar, then wires the
     * pull-to-refresh gesture to the presenter's reset.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getAppBarViewModel().apply {
            showActionsSecondary()
            hideSearch(true)
            setSubtitleIds(R.string.PFM_HH_ActionableInsights, 0)
            showCloseButton()
        }
        getBinding().swipeRefresh.setOnRefreshListener {
            (presenter as ActionableInsightsPresenter).reset()
        }
    }

    /**
     * The result of this activity reloads the insights through tinkAuthenticationLauncher.
     */
    override fun openTinkAuthentication(credentialId: String, displayName: String) {
        tinkAuthenticationLauncher.launch(
            Intent(context, TinkAuthenticationActivity::class.java).apply {
                putExtra(
                    "extra_tink_display_name",
                    displayName,
                )
                putExtra("extra_tink_credential_id", credentialId)
                putExtra("extra_tink_access_type", ProviderType.OPEN_BANKING)
            },
        )
    }

    /**
     * Swipe is disabled while the spinner shows so a second refresh cannot start; showInsights
     * enables it again.
     */
    override fun showLoading() {
        getBinding().run {
            swipeRefresh.isEnabled = false
            loading.isVisible = true
            content.isVisible = false
            error.isVisible = false
        }
    }

    /**
     * Ends the hosting activity, reporting RESULT_OK or RESULT_CANCELED to the activity that
     * started it.
     */
    override fun finishWithResult(success: Boolean) {
        requireActivity().run {
            setResult(if (success) Activity.RESULT_OK else Activity.RESULT_CANCELED)
            finish()
        }
    }

    /**
     * Hides loading and content and shows the error view; the swipe enabled state is not touched.
     */
    override fun showError() {
        getBinding().run {
            loading.isVisible = false
            content.isVisible = false
            error.isVisible = true
        }
    }

    /**
     * Stops the pull-to-refresh spinner.
     */
    override fun hideRefreshing(refreshing: Boolean) {
        getBinding().swipeRefresh.isRefreshing = false
    }

    /**
     * Pushes BudgetDetailsFragment2 with a back-stack entry, so back returns to this list. The
     * period is optional and is left out of the bundle when null.
     */
    override fun openBudgetDetails(
        budgetId: String,
        budgetName: String,
        periodMode: PeriodMode,
        calendarPeriods: List<FinancialPeriod>,
        period: FinancialPeriod?,
    ) {
        FragmentTransactions.replaceFragmentWithBackStack(
            parentFragmentManager,
            BudgetDetailsFragment2().apply {
                arguments = Bundle().apply {
                    putString("EXTRA_PFM_BUDGET_ID", budgetId)
                    putString("EXTRA_PFM_BUDGET_NAME", budgetName)
                    putSerializable("EXTRA_PFM_PERIOD_MODE", periodMode)
                    // Copied into an ArrayList because putParcelableArrayList takes only that
                    // type.
                    putParcelableArrayList(
                        "EXTRA_PFM_PERIODS",
                        ArrayList(calendarPeriods),
                    )
                    if (period != null) {
                        putParcelable("EXTRA_PFM_PERIOD", period)
                    }
                }
            },
            "BUDGET DETAILS PAGER FRAGMENT",
        )
    }

    /**
     * Replaces this screen with WeeklyUncategorizedFragment, with the insight under
     * EXTRA_ACTIONABLE_INSIGHT. The listener registered in onCreate reloads insights when a result
     * arrives under request_uncategorized_key.
     */
    override fun openInsightDetail(insight: ActionableInsight) {
        val args = bundleOf("EXTRA_ACTIONABLE_INSIGHT" to insight)
        FragmentTransactions.replaceFragmentAndCommit(
            parentFragmentManager,
            WeeklyUncategorizedFragment().apply {
                arguments = args
            },
        )
    }

    /**
     * A null transactionId is still put in, as a null extra.
     */
    override fun openTransactionCategory(transactionId: String?) {
        transactionCategoryLauncher.launch(
            Intent(context, TinkTransactionCategoryActivity::class.java).apply {
                putExtra("tink_transaction_id", transactionId)
            },
        )
    }

    /**
     * Both suggestions may be null and are put into the extras as they are.
     */
    override fun openCreateBudget(category: String?, amount: BigDecimal?) {
        createBudgetLauncher.launch(
            Intent(requireActivity(), CreateBudgetActivity::class.java).apply {
                putExtras(Bundle().apply {
                    putString("EXTRA_PFM_BUDGET_SUGGEST_CATEGORY", category)
                    putSerializable("EXTRA_PFM_BUDGET_SUGGEST_AMOUNT", amount)
                })
            },
        )
    }

    /**
     * Picks the PeriodType from periodMode. For example, PeriodMode.MONTHLY gives
     * PeriodType.MONTHLY, and any other mode gives MONTHLY_ADJUSTED.
     */
    override fun openCategoryDetails(
        categoryId: String,
        category: String,
        categoryName: String,
        calendarPeriods: List<FinancialPeriod>,
        periodMode: PeriodMode,
        period: FinancialPeriod,
    ) {
        FragmentTransactions.showFragment(
            parentFragmentManager,
            CategoryHostFragment.Factory.create(
                categoryId,
                category,
                categoryName,
                calendarPeriods,
                periodMode,
                period,
                if (PeriodMode.MONTHLY == periodMode) {
                    PeriodType.MONTHLY
                } else {
                    PeriodType.MONTHLY_ADJUSTED
                },
                -1,
                -1,
            ),
        )
    }

    /**
     * Replaces the whole list and redraws every row, then shows the content and enables swiping.
     */
    override fun showInsights(items: List<Any>) {
        adapter.setItems(items)
        adapter.notifyDataSetChanged()
        getBinding().run {
            loading.isVisible = false
            content.isVisible = true
            error.isVisible = false
            swipeRefresh.isEnabled = true
        }
    }

    override fun openPeriodPicker(calendarPeriods: List<FinancialPeriod>, periodMode: PeriodMode) {
        // When the host's handleBackNavigation pops back to an earlier screen, no fragment is
        // opened here.
        if ((requireActivity() as NbUiToolkitActivity).handleBackNavigation()) return
        // Otherwise replaces this screen with the overview; EXTRA_PFM_PERIOD is written as an
        // explicit null entry.
        FragmentTransactions.replaceFragmentAndCommit(
            parentFragmentManager,
            InsightsOverviewFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList("EXTRA_PFM_PERIODS", ArrayList(calendarPeriods))
                    putSerializable("EXTRA_PFM_PERIOD_MODE", periodMode)
                    putParcelable("EXTRA_PFM_PERIOD", null)
                }
            },
        )
    }

    /**
     * Bundle(2) is sized for exactly the two period strings.
     */
    override fun openPeriodComparison(period: String, previousPeriod: String) {
        FragmentTransactions.replaceFragmentAndCommit(
            parentFragmentManager,
            MonthlySummaryFragment().apply {
                arguments = Bundle(2).apply {
                    putString("EXTRA_PFM_PERIOD", period)
                    putString("EXTRA_PFM_PREVIOUS_PERIOD", previousPeriod)
                }
            },
        )
    }

    /**
     * First access to the lazy adapter creates it here, and clear empties it. The result listener
     * is bound to this fragment's lifecycle, so results delivered while it is started reload the
     * insights.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter.clear()
        setFragmentResultListener("request_uncategorized_key") { _, _ ->
            (presenter as ActionableInsightsPresenter).loadInsights()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated without attaching; the container only supplies layout parameters.
        val view = inflater.inflate(
            PfmResources.layout.actionable_insight_show_all_fragment,
            container,
            false,
        )
        // Every required child is looked up in turn; the first missing one is reported below.
        var missingId = PfmResources.id.content
        // Any missing child returns early from run to the throw below; only the full path returns
        // the view. For example, if error_label is absent, missingId still holds error_label and
        // the message names it.
        run {
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, missingId) ?: return@run
            missingId = PfmResources.id.error
            val progressView = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@run
            missingId = PfmResources.id.error_icon
            // The error icon, error label and scroll view are checked for presence but not kept in
            // the binding.
            ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@run
            missingId = PfmResources.id.error_label
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = PfmResources.id.loading
            val loadingView = ViewBindings.findChildViewById<NccActivityIndicator>(view, missingId) ?: return@run
            missingId = PfmResources.id.scrollview
            ViewBindings.findChildViewById<NestedScrollView>(view, missingId) ?: return@run
            missingId = PfmResources.id.swipe_to_refresh
            val swipeRefresh = ViewBindings.findChildViewById<SwipeRefreshLayout>(view, missingId) ?: return@run
            // The root must be a CoordinatorLayout, or this cast throws ClassCastException.
            binding = ActionableInsightShowAllBinding(
                view as CoordinatorLayout,
                recyclerView,
                progressView,
                loadingView,
                swipeRefresh,
            )
            recyclerView.adapter = adapter
            recyclerView.layoutManager = layoutManager
            // The third argument is the orientation; 1 is vertical, matching the default
            // LinearLayoutManager.
            val divider = MaterialDividerItemDecoration(recyclerView.context, null, 1)
            divider.dividerThickness =
                recyclerView.resources.getDimensionPixelSize(NccResources.dimen.ncc_margin_medium)
            val dividerColor =
                MaterialColors.getColor(recyclerView, NccResources.attr.ncc_primaryBackground)
            divider.dividerColor = dividerColor
            recyclerView.addItemDecoration(divider)
            // getBinding is safe to call here because binding was assigned just above.
            getBinding().content.setupEdgeToEdge(
                features = getKoinScope().get<FeatureFlags>(),
                // Mode 0 pads every side, top and bottom included.
                f = InsetsPaddingListener(0),
            )
            return view
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId),
        )
    }

    /**
     * The callback is tied to this fragment's lifecycle, so it only takes over back presses while
     * the fragment is started, and the presenter decides what back does.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            (presenter as ActionableInsightsPresenter).onUnCategorisedBackClicked()
        }
    }

    /**
     * The adapter and layout manager outlive the view, so they are detached to release the old
     * RecyclerView before binding is cleared.
     */
    override fun onDestroyView() {
        val currentBinding = binding
        if (currentBinding != null) {
            currentBinding.content.run {
                setLayoutManager(null)
                setAdapter(null)
            }
        }
        binding = null
        super.onDestroyView()
    }

    /**
     * Reloads on every resume, including when returning from screens opened here.
     */
    override fun onResume() {
        super.onResume()
        (presenter as ActionableInsightsPresenter).loadInsights()
    }
}
