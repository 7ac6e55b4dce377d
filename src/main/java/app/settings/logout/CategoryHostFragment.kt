/*
 * Shows one category's insights inside a scroll view, and keeps the page state in the fragment's
 * own arguments bundle. Resolution, selected period and page indexes are written back to that
 * bundle as the user acts. replaceFragment is the central path: it reads the bundle, may flip the
 * resolution, builds yearly periods from the monthly history and the server clock, and swaps a
 * fresh CategoryPagerFragment into the content container. It runs from onViewCreated, from the
 * resolution selector, from onResume when a refresh is pending, and from setNeedsRefresh.
 * Page-change events come over the event bus and only update indexes and scroll.
 */
package app.settings.logout

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.os.BundleCompat
import androidx.core.view.MenuProvider
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBindings
import app.model.holders.CategoryPageChangedEvent
import app.model.holders.HostingType
import app.util.classifyCategory
import app.ui6.DebouncedClickListener
import com.cydalia.ncc.NccDoubleTextItem
import databinding.CategoryHostBinding
import edgetoedge.setupEdgeToEdge
import app.common.bus.RxBus
import app.common.bus.Subscribe
import app.common.features.FeatureFlags
import insights2.InsightsInfoFragment
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.R as UitoolkitR
import nb.features.pfm.R
import org.koin.android.ext.android.get
import pfm.data.FinancialPeriod
import pfm.data.PeriodMode
import pfm.data.PeriodType
import app.session2.ServerClock
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.temporal.ChronoField

class CategoryHostFragment : Fragment() {

    /**
     * Both are resolved from Koin when the fragment is constructed; appConfig is needed by
     * ServerClock when the current year is read in replaceFragment.
     */
    private val appConfig: AppVariant = get()
    private val eventBus: RxBus = get()

    /**
     * Non-null only from onCreateView until onDestroyView, so code that can run without a view
     * uses binding?. instead of requireBinding.
     */
    var binding: CategoryHostBinding? = null

    /**
     * Recomputed from the category code argument on every access; it throws if that argument is
     * missing, so the fragment must be created with the arguments the Factory writes.
     */
    private val category: HostingType
        get() =
            classifyCategory(requireNotNull(requireArguments().getString("EXTRA_PFM_CATEGORY_CODE")))

    /**
     * Throws outside the view's lifetime, so replaceFragment must only run while a view exists.
     */
    private val requireBinding get() = requireNotNull(binding)

    object Factory {
        // Writes every value under the string keys the rest of the class reads back. The period
        // list is copied into an ArrayList because the bundle needs that type. A page index of -1
        // makes replaceFragment derive the page from the selected period.
        fun create(
            categoryId: String,
            categoryCode: String,
            categoryName: String,
            monthlyPeriods: List<FinancialPeriod>,
            periodMode: PeriodMode,
            period: FinancialPeriod,
            resolution: PeriodType,
            monthlySelectedPageIndex: Int,
            yearlySelectedPageIndex: Int
        ): CategoryHostFragment {
            return CategoryHostFragment().apply {
                arguments =
                    Bundle().apply {
                        putString("EXTRA_PFM_CATEGORY_ID", categoryId)
                        putString("EXTRA_PFM_CATEGORY_CODE", categoryCode)
                        putString("EXTRA_PFM_CATEGORY_NAME", categoryName)
                        putParcelableArrayList(
                            "EXTRA_PFM_PERIODS",
                            ArrayList(monthlyPeriods)
                        )
                        putParcelable(
                            "EXTRA_PFM_PERIOD",
                            period
                        )
                        putSerializable(
                            "EXTRA_PFM_PERIOD_MODE",
                            periodMode
                        )
                        putSerializable("EXTRA_PFM_RESOLUTION", resolution)
                        putInt(
                            "EXTRA_PFM_MONTHLY_SELECTED_PAGE_INDEX",
                            monthlySelectedPageIndex
                        )
                        putInt(
                            "EXTRA_PFM_YEARLY_SELECTED_PAGE_INDEX",
                            yearlySelectedPageIndex
                        )
                    }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is built by hand: each required child is looked up in turn, and missingId
        // follows the lookup so the exception below names the view that was not found.
        val view = inflater.inflate(R.layout.category_host_view, container, false)
        var missingId = R.id.content_container
        val contentContainer = ViewBindings.findChildViewById<LinearLayout>(view, missingId)
        if (contentContainer != null) {
            missingId = R.id.resolution_selector
            val resolutionSelector = ViewBindings.findChildViewById<NccDoubleTextItem>(view, missingId)
            if (resolutionSelector != null) {
                val root = view as NestedScrollView
                // The root NestedScrollView is passed in two positions, so the same view serves as
                // root and is the one scrolled back to the top in onCategoryPageChanged.
                val binding = CategoryHostBinding(root, contentContainer, resolutionSelector, root)
                this.binding = binding

                // For every category except OMITTED_CATEGORY, a debounced tap and the switch both
                // toggle the resolution through replaceFragment(true). For OMITTED_CATEGORY the
                // selector is hidden and the resolution never changes.
                if (category != HostingType.OMITTED_CATEGORY) {
                    binding.resolutionSelector.setOnClickListener(
                        DebouncedClickListener {
                            replaceFragment(true)
                        }
                    )
                    binding.resolutionSelector.setSwitchOnCheckedListener { _, _ ->
                        replaceFragment(true)
                    }
                } else binding.resolutionSelector.visibility = View.GONE

                binding.root.setupEdgeToEdge(get<FeatureFlags>()) { _, _, _ -> false }
                return binding.root
            }
        }
        // Reached only when one of the two lookups above returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Only the root category gets the info menu. Tying it to viewLifecycleOwner at RESUMED
        // shows it while the view is resumed and removes it with the view.
        if (category == HostingType.ROOT_CATEGORY) {
            requireActivity().addMenuProvider(
                object : MenuProvider {
                    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                        menuInflater.inflate(
                            R.menu.insights_info_menu,
                            menu
                        )
                    }

                    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                        if (menuItem.itemId == R.id.insights_info) {
                            val categoryCode =
                                requireNotNull(requireArguments().getString("EXTRA_PFM_CATEGORY_CODE"))
                            // Any code other than "expenses" gets the income title, texts, icon
                            // and analytics id.
                            val isExpense = categoryCode == "expenses"

                            val titleBarText =
                                getString(
                                    if (isExpense) UitoolkitR.string.PFM_HH_ExpensesInfo_Titlebar
                                    else UitoolkitR.string.PFM_HH_IncomeInfo_Titlebar
                                )

                            val titleText =
                                getString(
                                    if (isExpense) UitoolkitR.string.PFM_HH_ExpensesInfo_Title
                                    else UitoolkitR.string.PFM_HH_IncomeInfo_Title
                                )

                            val descriptionText =
                                getString(
                                    if (isExpense) UitoolkitR.string.PFM_HH_ExpensesInfo_Description
                                    else UitoolkitR.string.PFM_HH_IncomeInfo_Description
                                )

                            val iconResId =
                                if (isExpense) R.drawable.ic_insights_diagram
                                else R.drawable.ic_money_in_a_jar

                            val analyticsId =
                                if (isExpense) "/insights/expenses/info"
                                else "/insights/income/info"

                            // The info screen replaces this fragment in the parent's container,
                            // using texts chosen above and passed under the keys
                            // InsightsInfoFragment reads.
                            FragmentTransactions.replaceFragmentAndCommit(
                                parentFragmentManager,
                                InsightsInfoFragment().apply {
                                    arguments =
                                        Bundle().apply {
                                            putString("extra_title_bar_text", titleBarText)
                                            putString("extra_title_text", titleText)
                                            putString("extra_body_text", descriptionText)
                                            putInt("extra_icon_res_id", iconResId)
                                            putString("extra_analytics_screen_id", analyticsId)
                                        }
                                }
                            )
                            return true
                        }
                        return false
                    }
                },
                viewLifecycleOwner,
                Lifecycle.State.RESUMED
            )
        }

        // The first fill passes false, so the stored resolution is used as it is.
        replaceFragment(false)
    }

    override fun onDestroyView() {
        // Drops the view references after the view is gone; bus events that still arrive see null
        // and skip the scroll.
        binding = null
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration spans onCreate to onDestroy, which is longer than the view's life, so
        // handlers must not assume a binding.
        eventBus.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        eventBus.unregister(this)
    }

    /**
     * Events for other hosting types are ignored. The new index is stored under the key for the
     * current resolution, so the next rebuild reopens that page instead of deriving one. For
     * example, index 2 under YEARLY leaves the monthly index untouched.
     */
    @Subscribe
    fun onCategoryPageChanged(event: CategoryPageChangedEvent) {
        if (event.hostingType != category) return

        val args = requireArguments()
        val resolution =
            requireNotNull(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    args.getSerializable("EXTRA_PFM_RESOLUTION", PeriodType::class.java)
                else args.getSerializable("EXTRA_PFM_RESOLUTION") as? PeriodType
            )

        val pageIndex = event.pageIndex
        if (resolution == PeriodType.YEARLY)
            arguments?.putInt("EXTRA_PFM_YEARLY_SELECTED_PAGE_INDEX", pageIndex)
        else arguments?.putInt("EXTRA_PFM_MONTHLY_SELECTED_PAGE_INDEX", pageIndex)

        // Brings the content back to the top after each page change.
        binding?.scrollView?.smoothScrollTo(0, 0)
    }

    /** Set when the resolution selector reported a choice: the pages are shown again, at once when resumed, else on resume. */
    private var needsRefresh = false

    /**
     * If the fragment is resumed, the refresh runs now and the flag is cleared; otherwise the flag
     * waits for onResume. Passing false only clears a pending refresh.
     */
    fun setNeedsRefresh(needsRefresh: Boolean) {
        this.needsRefresh = needsRefresh
        if (needsRefresh && isResumed) {
            this.needsRefresh = false
            replaceFragment(false)
        }
    }

    override fun onResume() {
        super.onResume()
        if (needsRefresh) {
            needsRefresh = false
            replaceFragment(false)
        }
    }

    /**
     * Returns without doing anything once state is saved, because committing a transaction then
     * would throw. The request is dropped, not deferred, since needsRefresh is not set here.
     */
    fun replaceFragment(isResolutionChanged: Boolean) {
        if (isStateSaved) return

        // Taken before the transaction so that every child present now is removed in it.
        val fragments = childFragmentManager.fragments
        var resolution: PeriodType =
            requireNotNull(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    requireArguments().getSerializable("EXTRA_PFM_RESOLUTION", PeriodType::class.java)
                else requireArguments().getSerializable("EXTRA_PFM_RESOLUTION") as? PeriodType
            )

        val periodMode: PeriodMode =
            requireNotNull(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    requireArguments().getSerializable("EXTRA_PFM_PERIOD_MODE", PeriodMode::class.java)
                else requireArguments().getSerializable("EXTRA_PFM_PERIOD_MODE") as? PeriodMode
            )

        // Toggle: YEARLY becomes MONTHLY when the mode is MONTHLY and MONTHLY_ADJUSTED for any
        // other mode; every other resolution becomes YEARLY. Both indexes are reset to -1 and the
        // selected period becomes the latest monthly one, so the new pages open on the most recent
        // period.
        if (isResolutionChanged) {
            resolution =
                if (resolution == PeriodType.YEARLY)
                    when (periodMode) {
                        PeriodMode.MONTHLY -> PeriodType.MONTHLY
                        else -> PeriodType.MONTHLY_ADJUSTED
                    }
                else PeriodType.YEARLY

            arguments?.putSerializable("EXTRA_PFM_RESOLUTION", resolution)
            arguments?.putInt("EXTRA_PFM_YEARLY_SELECTED_PAGE_INDEX", -1)
            arguments?.putInt("EXTRA_PFM_MONTHLY_SELECTED_PAGE_INDEX", -1)
            arguments?.putParcelable(
                "EXTRA_PFM_PERIOD",
                requireNotNull(
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                        requireArguments().getParcelableArrayList("EXTRA_PFM_PERIODS", FinancialPeriod::class.java)
                    else requireArguments().getParcelableArrayList<FinancialPeriod>("EXTRA_PFM_PERIODS")
                )
                    .last()
            )
        }

        // The label follows the resolution after any toggle.
        requireBinding.resolutionSelector.setPrimaryText(
            if (resolution == PeriodType.YEARLY) getString(UitoolkitR.string.PFM_HH_ModeYearly)
            else getString(UitoolkitR.string.PFM_HH_ModeMonthly)
        )

        // A new bundle for the pager; category strings are copied through, and a missing value
        // stays null.
        val args =
            Bundle().apply {
                putString("EXTRA_PFM_CATEGORY_ID", arguments?.getString("EXTRA_PFM_CATEGORY_ID"))
                putString("EXTRA_PFM_CATEGORY_CODE", arguments?.getString("EXTRA_PFM_CATEGORY_CODE"))
                putString("EXTRA_PFM_CATEGORY_NAME", arguments?.getString("EXTRA_PFM_CATEGORY_NAME"))

                val period =
                    requireNotNull(
                        BundleCompat.getParcelable(requireArguments(), "EXTRA_PFM_PERIOD", FinancialPeriod::class.java)
                    )
                putParcelable("EXTRA_PFM_PERIOD", period)

                val monthlyPeriods =
                    requireNotNull(
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                            requireArguments().getParcelableArrayList("EXTRA_PFM_PERIODS", FinancialPeriod::class.java)
                        else requireArguments().getParcelableArrayList<FinancialPeriod>("EXTRA_PFM_PERIODS")
                    )

                // first() throws on an empty list, so at least one monthly period is required.
                val firstMonthlyPeriod = monthlyPeriods.first().startDate

                // The current year comes from the server clock rather than the device clock.
                val startDate = ServerClock.now(appConfig).toLocalDate()

                // A history that starts after January 1st skips its partial first year, unless that year is the current one.
                val startYear =
                    if (firstMonthlyPeriod.dayOfYear > 1 &&
                        firstMonthlyPeriod.get(ChronoField.YEAR) < startDate.get(ChronoField.YEAR)
                    ) firstMonthlyPeriod.get(ChronoField.YEAR) + 1
                    else firstMonthlyPeriod.get(ChronoField.YEAR)

                // Example: a history starting on March 1 of year Y, with server year Y+3, gives
                // startYear Y+1 and three yearly pages, Y+1 to Y+3. If startYear exceeds endYear
                // the range is empty and no yearly period is built.
                val endYear = startDate.get(ChronoField.YEAR)
                val yearRange = IntRange(startYear, endYear).distinct().sorted()
                val yearlyPeriods = ArrayList<FinancialPeriod>()

                // One period per calendar year, bounds in epoch milliseconds (UTC).
                for (year in yearRange) {
                    // Start is midnight on January 1 in UTC, in milliseconds. toEpochSecond drops
                    // the nanosecond part, so the end is the last whole second of December 31
                    // times 1000.
                    yearlyPeriods.add(
                        FinancialPeriod(
                            name = "$year",
                            resolution = PeriodMode.YEARLY,
                            endTimestamp =
                            1000 *
                                LocalDate.of(year, 12, 31)
                                    .atTime(23, 59, 59, 99)
                                    .toEpochSecond(ZoneOffset.ofHours(0)),
                            startTimestamp =
                            1000 *
                                LocalDate.of(year, 1, 1)
                                    .atStartOfDay()
                                    .toEpochSecond(ZoneOffset.ofHours(0))
                        )
                    )
                }
                // The monthly list passes through unchanged; the yearly list exists only in the
                // child's arguments and is rebuilt on every call.
                putParcelableArrayList("EXTRA_PFM_PERIODS", ArrayList(monthlyPeriods))
                putParcelableArrayList("EXTRA_PFM_YEARLY_PERIODS", ArrayList(yearlyPeriods))

                // A stored index other than -1 wins. Otherwise the first year whose name appears
                // inside the selected period's name is picked, and with no match the last, current
                // year is picked.
                putInt(
                    "EXTRA_PFM_YEARLY_SELECTED_PAGE_INDEX",
                    requireArguments().getInt("EXTRA_PFM_YEARLY_SELECTED_PAGE_INDEX", -1)
                        .takeIf { it != -1 }
                        ?: run {
                            val selectedPeriodName = period.name

                            yearlyPeriods.indexOf(
                                yearlyPeriods.firstOrNull { selectedPeriodName.contains(it.name) }
                                    ?: yearlyPeriods.last()
                            )
                        }
                )

                // Containment runs the other way here: a monthly period's name must contain the
                // selected name, and the last match wins. After a toggle the selected period is
                // the last monthly one, so that one is found.
                putInt(
                    "EXTRA_PFM_MONTHLY_SELECTED_PAGE_INDEX",
                    requireArguments()
                        .getInt("EXTRA_PFM_MONTHLY_SELECTED_PAGE_INDEX", -1)
                        .takeIf { it != -1 }
                        ?: run {
                            val selectedPeriodName = period.name

                            monthlyPeriods.indexOf(
                                monthlyPeriods.lastOrNull { it.name.contains(selectedPeriodName) }
                                    ?: monthlyPeriods.last()
                            )
                        }
                )

                // Mode and possibly toggled resolution go to the pager alongside the lists above.
                putSerializable("EXTRA_PFM_PERIOD_MODE", periodMode)
                putSerializable("EXTRA_PFM_RESOLUTION", resolution)
            }

        // One transaction removes every earlier child and adds the new pager, so the container
        // never holds two pagers; reordering lets the removal and the add be optimized together.
        childFragmentManager.commit {
            setReorderingAllowed(true)
            for (fragment in fragments) {
                remove(fragment)
            }

            add(
                requireBinding.contentContainer.id,
                CategoryPagerFragment().apply { arguments = args }
            )
        }
    }
}
