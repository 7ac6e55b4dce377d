/*
 * Shows a budget's details as horizontally paged financial periods, with a navigation bar whose
 * title and arrows follow the selected page. onCreateView inflates and checks the layout and fills
 * the binding. onViewCreated reads periods and mode from the arguments, wires the pager adapter,
 * page callback and arrow buttons, then asks the presenter to apply its selection. Each page
 * change writes the index back to the presenter, while the presenter drives loading, error and
 * content states through the view methods. The binding exists only between onCreateView and
 * onDestroyView, and two activity-result launchers handle budget editing and category changes.
 */
package app.ui.loading

import app.analytics2.Analytics
import app.analytics2.AnalyticsKey
import app.analytics2.CustomDataFactory
import app.analytics2.InteractionEvent
import app.analytics2.ScreenInfo
import app.budget.detail.BudgetPeriodPresenter
import app.common.features.FeatureFlags
import app.dispatch7.InsightsAnalytics
import app.fragment.HeaderOverlapFragment
import app.insights.ui.InsightsCategoryHeader
import app.mvp.Presenter
import app.payment.list.ActivityResultHandler
import app.payment.list.PaddingInsetsListener
import pfm.data.FinancialPeriod
import pfm.data.PeriodMode
import app.pfm.data.PfmRepository
import app.tink.model.TinkTransaction
import app.ui.binding.NavigationBarBinding
import app.ui6.DebouncedClickListener
import app.ui6.FragmentType
import app.uihelpers.BudgetPeriodAdapter
import app.accessibility2.AccessibilityTextUtils
import app.ui.padding2.EdgeToEdge
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.BundleCompat
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.cydalia.ncc.NccActivityIndicator
import com.cydalia.ncc.SnackbarBuilder
import java.time.format.FormatStyle
import nb.common.format.DateFormatter
import nb.common.format.DateRangeFormat
import faq.model.common.uitoolkit.R
import faq.model.common.uitoolkit.widget.LceContainerLayout
import nb.features.pfm.R as PfmR
import nb.features.pfm.budget.create.view.CreateBudgetActivity
import org.koin.android.ext.android.get

class BudgetDetailsFragment2 : HeaderOverlapFragment<BudgetDetailsView, BudgetPeriodPresenter>(), BudgetDetailsView, ErrorView, ScreenInfo {

    /**
     * Set in onCreateView and cleared in onDestroyView; read through getBinding, which throws
     * while it is null.
     */
    private var binding: BudgetDetailsPagerFragmentBinding? = null
    /**
     * Built in onViewCreated from the argument periods; the page callback reads its period list
     * and mode to set the arrows and title.
     */
    lateinit var pagerAdapterViewPager: BudgetPeriodAdapter

    /**
     * Both launchers are registered as fields, during fragment construction, because the Activity
     * Result API only accepts registration before the fragment is started.
     */
    private val createBudgetLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultListener(this))
    private val categoryLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(2, this))

    /**
     * Keeps the navigation bar in step with the pager and reports each newly selected index to the
     * presenter.
     */
    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        // -1 means no page has been seen yet; repeated callbacks for the position already recorded
        // are ignored.
        private var lastPosition = -1
        override fun onPageSelected(position: Int) {
            if (position != lastPosition) {
                val periodMode = pagerAdapterViewPager.periodMode
                val periodSize = pagerAdapterViewPager.periodDates.size

                // the first selection is the initial page, not a user change
                if (lastPosition != -1) {
                    InsightsAnalytics.createButtonEvent("Insights-Budget-ChangeMonth", periodSize, position, "change month", null)
                }

                lastPosition = position
                (presenter as BudgetPeriodPresenter).selectedIndex = position
                getBinding().navigationBar.run {
                    // Arrows hide at the ends: with 3 periods, page 2 hides next and shows
                    // previous, and page 0 does the reverse; INVISIBLE keeps their layout space so
                    // the title does not shift.
                    nextButton.visibility = if (position < pagerAdapterViewPager.periodDates.size - 1) View.VISIBLE else View.INVISIBLE
                    previousButton.visibility = if (position > 0) View.VISIBLE else View.INVISIBLE
                    title.run {
                        // Monthly periods show only the long-formatted start date; every other
                        // mode shows the start-to-end range.
                        text = if (periodMode == PeriodMode.MONTHLY) {
                            DateFormatter.get().format(pagerAdapterViewPager.periodDates[position].startDate, FormatStyle.LONG)
                        } else {
                            DateRangeFormat.formatRange(pagerAdapterViewPager.periodDates[position].startDate, pagerAdapterViewPager.periodDates[position].endDate)
                        }
                        AccessibilityTextUtils.announceLater(this)
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Periods and mode are required and a missing one throws IllegalArgumentException, while a
        // missing budget id falls back without throwing; API 33 and later use the typed getters,
        // older versions the untyped ones.
        val periods: List<FinancialPeriod> = this.arguments?.let {
            if (Build.VERSION.SDK_INT >= 33) it.getParcelableArrayList("EXTRA_PFM_PERIODS", FinancialPeriod::class.java) else it.getParcelableArrayList<FinancialPeriod>("EXTRA_PFM_PERIODS")
        } ?: throw java.lang.IllegalArgumentException("Required value was null.")
        val periodMode = this.arguments?.let {
            // The safe cast makes a value of any other type fail the same way as a missing one.
            if (Build.VERSION.SDK_INT >= 33) it.getSerializable("EXTRA_PFM_PERIOD_MODE", PeriodMode::class.java) else it.getSerializable("EXTRA_PFM_PERIOD_MODE")
        } as? PeriodMode ?: throw java.lang.IllegalArgumentException("Required value was null.")
        val budgetId = this.arguments?.getString("EXTRA_PFM_BUDGET_ID") ?: ""
        // Casts the context to FragmentActivity, so the fragment must be hosted by one.
        pagerAdapterViewPager = BudgetPeriodAdapter(periods, periodMode, budgetId, context as FragmentActivity)
        getBinding().viewPager.apply {
            adapter = pagerAdapterViewPager
            registerOnPageChangeCallback(pageChangeListener)
        }
        getBinding().navigationBar.run {
            nextButton.apply {
                // Both arrows start hidden and are shown by the first onPageSelected; each click
                // moves one page, debounced against repeated taps.
                setOnClickListener(DebouncedClickListener { getBinding().viewPager.currentItem += 1 })
                visibility = View.INVISIBLE
            }
            previousButton.apply {
                setOnClickListener(DebouncedClickListener { getBinding().viewPager.currentItem -= 1 })
                visibility = View.INVISIBLE
            }
        }
        (presenter as BudgetPeriodPresenter).applySelection()
    }

    override fun showBudgetSaved(budgetName: String, budgetIcon: Int, budgetColor: Int) {
        // Replaces the header with one built from the budget's icon, colour and name, then shows
        // the app bar action and a back button.
        val budgetCategoryHeader = InsightsCategoryHeader(requireContext(), budgetIcon, budgetColor, budgetName)
        setHeaderContainer(budgetCategoryHeader, false)
        requireAppBarViewModel().apply {
            setActionVisible(true)
            showBackButton(icon = budgetColor)
        }
    }

    /**
     * Reads the same arguments as onViewCreated but passes them on as nullable values, so missing
     * ones do not throw here; the selected period comes from EXTRA_PFM_PERIOD.
     */
    override fun createPresenter(): BudgetPeriodPresenter = BudgetPeriodPresenter(
        get<PfmRepository>(),
        this.arguments?.getString("EXTRA_PFM_BUDGET_ID"),
        this.arguments?.let {
            if (Build.VERSION.SDK_INT >= 33) it.getParcelableArrayList("EXTRA_PFM_PERIODS", FinancialPeriod::class.java) else it.getParcelableArrayList<FinancialPeriod>("EXTRA_PFM_PERIODS")
        },
        this.arguments?.let {
            BundleCompat.getParcelable(it, "EXTRA_PFM_PERIOD", FinancialPeriod::class.java)
        }
    )

    /**
     * Screen info for analytics: a fixed category path, no URL, and the budget title string.
     */
    override fun getCategory(): String = "/insights/budget/viewbudget"

    override fun getUrl(): String? = null

    override fun getText2(): CharSequence = getString(R.string.G_Budget)

    /**
     * Checks each required child view in turn before building the binding; id always holds the
     * last one looked up, so a missing view throws a NullPointerException naming that view's
     * resource.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(PfmR.layout.budget_details_pager_fragment, container, false)
        // holds the id of the view being looked up, reported if it is missing
        var id = PfmR.id.budget_details_content
        if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) != null) {
            id = PfmR.id.budget_error
            if (ViewBindings.findChildViewById<LinearLayout>(view, id) != null) {
                id = PfmR.id.budget_navigation_bar
                ViewBindings.findChildViewById<View>(view, id)?.let { view_nb_budget_navigation_bar ->
                    NavigationBarBinding.bind(view_nb_budget_navigation_bar).run {
                        id = PfmR.id.budget_navigation_strip
                        if (ViewBindings.findChildViewById<LinearLayout>(view, id) != null) {
                            id = PfmR.id.budget_view_pager
                            ViewBindings.findChildViewById<ViewPager2>(view, id)?.let { nb_budget_view_pager ->
                                id = PfmR.id.error_icon
                                ViewBindings.findChildViewById<View>(view, id)?.let { id_error_icon ->
                                    id = PfmR.id.error_label
                                    if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                        id = PfmR.id.loading_screen_view
                                        if (ViewBindings.findChildViewById<NccActivityIndicator>(view, id) != null) {
                                            // The inflated root is passed both as the root and as
                                            // the LCE container.
                                            binding = BudgetDetailsPagerFragmentBinding(
                                                view as LceContainerLayout,
                                                this,
                                                nb_budget_view_pager,
                                                id_error_icon,
                                                view as LceContainerLayout
                                            )
                                            // Applies window insets to the root as left, top and
                                            // right padding, with behaviour depending on the
                                            // feature flags.
                                            EdgeToEdge.setupEdgeToEdge(
                                                getBinding().root,
                                                get<FeatureFlags>(),
                                                PaddingInsetsListener.left_top_right_padding
                                            )
                                            return view
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        throw java.lang.NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
    }

    override fun onDestroyView() {
        // Unregisters before clearing the binding, because getBinding throws once binding is null.
        getBinding().viewPager.unregisterOnPageChangeCallback(pageChangeListener)
        binding = null
        super.onDestroyView()
    }

    /**
     * Shows loading and opens CreateBudgetActivity for the same budget id; its result goes to
     * ActivityResultListener.
     */
    override fun onRetry() {
        setContentState(LceContainerLayout.ViewState.LOADING)
        val intent = Intent(requireActivity(), CreateBudgetActivity::class.java)
        intent.putExtra("EXTRA_PFM_BUDGET_ID", this.arguments?.getString("EXTRA_PFM_BUDGET_ID"))
        createBudgetLauncher.launch(intent)
    }

    /**
     * Throws IllegalStateException outside the view lifecycle, that is, before onCreateView or
     * after onDestroyView.
     */
    fun getBinding(): BudgetDetailsPagerFragmentBinding = binding ?: throw IllegalStateException()
    override fun showLoading() = setContentState(LceContainerLayout.ViewState.LOADING)

    /**
     * Unlike getBinding, does nothing when the view is gone, so presenter callbacks that arrive
     * late do not throw.
     */
    fun setContentState(viewState: LceContainerLayout.ViewState) {
        binding?.let { it.lceContainer?.setState(viewState) }
    }

    /**
     * A non-zero message resource shows a snackbar and leaves the current state unchanged; zero
     * switches the container to its error state.
     */
    override fun showError(i: Int) {
        if (i != 0) {
            val snackbarBuilder = SnackbarBuilder(view, 0)
            snackbarBuilder.reset()
            snackbarBuilder.setMessage(i)
            snackbarBuilder.show()
            return
        }
        setContentState(LceContainerLayout.ViewState.ERROR)
    }

    override fun showContent(index: Int, budgetName: String) {
        // Jumps without animation; the page callback then updates the arrows, title and presenter
        // index if the page changed.
        getBinding().viewPager.setCurrentItem(index, false)
        setContentState(LceContainerLayout.ViewState.CONTENT)
    }

    /**
     * Shows loading, logs the change-category tap and opens the category activity with the
     * transaction; the outcome comes back through categoryLauncher.
     */
    override fun showFailure(tinkTransaction: TinkTransaction) {
        setContentState(LceContainerLayout.ViewState.LOADING)
        Analytics.trackInteraction(
            "Insights-View-CategorySelection",
            InteractionEvent.ComponentType.BUTTON,
            "change category",
            customData = CustomDataFactory.createCustomData(
                AnalyticsKey.WA_EVENT_VALUE to "budget"
            )
        )
        val intent = Intent(requireContext(), FragmentType.TINK_TRANSACTION_CATEGORY_ACTIVITY.activityClass())
        intent.putExtra("tink_transaction", tinkTransaction)
        categoryLauncher.launch(intent)
    }
} // end of BudgetDetailsFragment2
