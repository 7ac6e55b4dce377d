/*
 * Shows one category's figures as a swipeable pager of periods (months, intervals or years), with
 * previous and next buttons and a title for the current page. onViewCreated reads its inputs from
 * the fragment arguments, builds the adapter, registers the page listener, picks the starting page
 * and sends a page-view event. After that the inner listener does the work: on each page change it
 * updates button visibility and the title, reports changes after the first one to analytics, and
 * posts a CategoryPageChangedEvent on the bus. onDestroyView unregisters the listener before the
 * binding is released.
 */
package app.settings.logout

import accessibility.announceLater
import app.pfm.adapters.PeriodPagerAdapter
import analytics.AnalyticsKey
import app.analytics2.CustomDataFactory
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.common.bus.RxBus
import app.util.classifyCategory
import app.ui6.DebouncedClickListener
import app.ui.binding.CategoryPagerBinding
import app.model.holders.CategoryPageChangedEvent
import app.dispatch7.InsightsAnalytics
import java.time.format.FormatStyle
import nb.common.format.DateFormatter
import nb.common.format.DateRangeFormat
import org.koin.android.ext.android.get
import pfm.data.PeriodMode
import pfm.data.PeriodType
import pfmdata.PfmPeriod
import app.ui.util.EventUtils.sendEventWithDefaults as sendPageView

/**
 * Hosts a pager of subpages belonging to a single category.
 */
class CategoryPagerFragment : Fragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView; every other member reaches it through
     * binding, which throws IllegalStateException while it is null.
     */
    private var _binding: CategoryPagerBinding? = null
    private val binding: CategoryPagerBinding
        get() = _binding ?: throw IllegalStateException()

    /** The binding; throws outside the span from onCreateView to onDestroyView. */
    fun requireBinding(): CategoryPagerBinding = binding
    /**
     * Fetched from Koin when the fragment is instantiated; the listener posts a
     * CategoryPageChangedEvent on it for every page selection.
     */
    private val viewModel: RxBus = get()
    /**
     * One instance for the fragment's lifetime, so the same object can be unregistered in
     * onDestroyView and reset for the next view.
     */
    private val pageChangeListener = PageChangeListener()
    /**
     * Assigned in onViewCreated before the listener is registered; the listener reads itemCount,
     * resolution and the period lists from it.
     */
    private lateinit var pagerAdapter: PeriodPagerAdapter
    /**
     * The three analytics values are filled in onViewCreated from the category code and
     * resolution, before the listener that reads them is registered.
     */
    private lateinit var analyticsPageId: String
    private lateinit var analyticsLabel: String
    private lateinit var analyticsElement: String

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = CategoryPagerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each required argument goes through requireNotNull, so a missing key fails here with
        // IllegalArgumentException. From API 33 the typed Bundle getters are used; older releases
        // fall back to the deprecated untyped ones, with a safe cast for the Serializable values.
        val periods: ArrayList<PfmPeriod> = requireNotNull(
            if (Build.VERSION.SDK_INT >= 33) {
                requireArguments().getParcelableArrayList("EXTRA_PFM_PERIODS", PfmPeriod::class.java)
            } else {
                @Suppress("DEPRECATION")
                requireArguments().getParcelableArrayList("EXTRA_PFM_PERIODS")
            }
        )
        val yearlyPeriods: ArrayList<PfmPeriod> = requireNotNull(
            if (Build.VERSION.SDK_INT >= 33) {
                requireArguments().getParcelableArrayList("EXTRA_PFM_YEARLY_PERIODS", PfmPeriod::class.java)
            } else {
                @Suppress("DEPRECATION")
                requireArguments().getParcelableArrayList("EXTRA_PFM_YEARLY_PERIODS")
            }
        )

        val resolution: PeriodType = requireNotNull(
            if (Build.VERSION.SDK_INT >= 33) {
                requireArguments().getSerializable("EXTRA_PFM_RESOLUTION", PeriodType::class.java)
            } else {
                @Suppress("DEPRECATION")
                requireArguments().getSerializable("EXTRA_PFM_RESOLUTION") as? PeriodType
            }
        )

        val categoryCode: String = requireNotNull(requireArguments().getString("EXTRA_PFM_CATEGORY_CODE"))
        // Both branches test categoryCode and send anything with neither "expenses" nor "income"
        // as Transfers.
        analyticsPageId = InsightsAnalytics.categoryPath(categoryCode)
        // Only YEARLY counts as yearly, so MONTHLY and INTERVAL both get the month label and
        // element; for example, a code containing "expenses" with YEARLY yields "change year" and
        // "Insights-Expenses-ChangeYear".
        if (resolution == PeriodType.YEARLY) {
            analyticsLabel = "change year"
            analyticsElement = when {
                categoryCode.contains("expenses") -> "Insights-Expenses-ChangeYear"
                categoryCode.contains("income") -> "Insights-Income-ChangeYear"
                else -> "Insights-Transfers-ChangeYear"
            }
        } else {
            analyticsLabel = "change month"
            analyticsElement = when {
                categoryCode.contains("expenses") -> "Insights-Expenses-ChangeMonth"
                categoryCode.contains("income") -> "Insights-Income-ChangeMonth"
                else -> "Insights-Transfers-ChangeMonth"
            }
        }

        val categoryId: String = requireNotNull(requireArguments().getString("EXTRA_PFM_CATEGORY_ID"))
        val categoryName: String = requireNotNull(requireArguments().getString("EXTRA_PFM_CATEGORY_NAME"))
        val periodMode: PeriodMode = requireNotNull(
            if (Build.VERSION.SDK_INT >= 33) {
                requireArguments().getSerializable("EXTRA_PFM_PERIOD_MODE", PeriodMode::class.java)
            } else {
                @Suppress("DEPRECATION")
                requireArguments().getSerializable("EXTRA_PFM_PERIOD_MODE") as? PeriodMode
            }
        )
        // getInt yields 0 when a key is absent; these values go to the adapter, while the starting
        // page below rereads the same keys with a different default.
        val monthlySelectedPageIndex: Int = requireArguments().getInt("EXTRA_PFM_MONTHLY_SELECTED_PAGE_INDEX")
        val yearlySelectedPageIndex: Int = requireArguments().getInt("EXTRA_PFM_YEARLY_SELECTED_PAGE_INDEX")

        // Both period lists are handed over whatever the resolution; the listener later indexes
        // yearlyPeriods for YEARLY and periods otherwise.
        pagerAdapter = PeriodPagerAdapter(
            periods, yearlyPeriods, resolution, categoryCode, categoryId, categoryName,
            periodMode, monthlySelectedPageIndex, yearlySelectedPageIndex, this
        )
        // The starting page is the saved index for the current resolution; lastIndex is used only
        // when that key is absent, e.g. five yearly periods and no saved index start on index 4.
        binding.viewPager.apply {
            adapter = pagerAdapter
            // Registering before setCurrentItem lets the listener also see the jump to the
            // starting page.
            registerOnPageChangeCallback(pageChangeListener)

            // Now set the appropriate initial page based on resolution
            if (resolution == PeriodType.YEARLY) {
                // Default to the last year in the list
                setCurrentItem(requireArguments().getInt("EXTRA_PFM_YEARLY_SELECTED_PAGE_INDEX", yearlyPeriods.lastIndex), false)
            } else {
                // Default to the last month in the list
                setCurrentItem(requireArguments().getInt("EXTRA_PFM_MONTHLY_SELECTED_PAGE_INDEX", periods.lastIndex), false)
            }
        }

        // Assigning currentItem goes through setCurrentItem, so a button press reaches the
        // listener like a swipe; the listener hides each button once its end of the list is
        // reached.
        with(binding.navigationBar) {
            nextButton.setOnClickListener(DebouncedClickListener {
                binding.viewPager.currentItem++
            })
            previousButton.setOnClickListener(DebouncedClickListener {
                binding.viewPager.currentItem--
            })
        }
        // Sent once per view creation, after analyticsPageId has been set above.
        sendPageViewedEvent(resolution)
    }

    override fun onDestroyView() {
        // Unregistering must come before _binding is cleared, because binding throws once it is
        // null; reset puts lastPosition back to -1 so that on a recreated view the first selection
        // is again treated as the initial load and not reported.
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeListener)
        pageChangeListener.reset()
        _binding = null
        super.onDestroyView()
    }

    /**
     * Remembers the last selected position so repeated calls for the same page skip the UI and
     * analytics work; a lastPosition of -1 means no page has been seen yet.
     */
    private inner class PageChangeListener : ViewPager2.OnPageChangeCallback() {
        private var lastPosition = -1

        /** Returns to the state where nothing is selected yet. */
        fun reset() {
            lastPosition = -1
        }
        /**
         * The CategoryPageChangedEvent at the end is posted on every call, even when the position
         * has not changed.
         */
        override fun onPageSelected(newPosition: Int) {
            // skip if the currently selected page is not changing
            if (newPosition != lastPosition) {
                // record this page being selected, not including the initial page load
                if (lastPosition != -1) {
                    InsightsAnalytics.clearFocusAndSendWebAnalyticsEventOfPageSelected(
                        analyticsPageId, newPosition, pagerAdapter.itemCount, analyticsLabel, analyticsElement
                    )
                }
                lastPosition = newPosition
                // Buttons turn INVISIBLE, keeping their layout space, at the ends: with 12 items,
                // position 11 hides next and position 0 hides previous.
                binding.navigationBar.nextButton.visibility =
                    if (newPosition < pagerAdapter.itemCount - 1) View.VISIBLE else View.INVISIBLE
                binding.navigationBar.previousButton.visibility =
                    if (newPosition > 0) View.VISIBLE else View.INVISIBLE

                binding.navigationBar.title.apply {
                    // The adapter's resolution picks the list: yearlyPeriods for YEARLY, periods
                    // for MONTHLY and INTERVAL. INTERVAL shows a range from start to end date,
                    // MONTHLY the start date in LONG style, YEARLY goes through formatYear, and
                    // any other resolution leaves the title empty.
                    text = when (pagerAdapter.resolution) {
                        PeriodType.MONTHLY -> DateFormatter.getInstance().format(
                            pagerAdapter.periods[newPosition].startDate, FormatStyle.LONG)
                        PeriodType.INTERVAL -> DateRangeFormat.formatRange(
                            pagerAdapter.periods[newPosition].startDate,
                            pagerAdapter.periods[newPosition].endDate)
                        PeriodType.YEARLY -> DateFormatter.getInstance().formatYear(
                            pagerAdapter.yearlyPeriods[newPosition].startDate, false)
                        else -> ""
                    }
                    announceLater()
                }
            }
            // Rereads the category code from the arguments on each call and passes it through
            // classifyCategory together with the new position.
            viewModel.post(CategoryPageChangedEvent(
                newPosition, classifyCategory(requireNotNull(requireArguments().getString("EXTRA_PFM_CATEGORY_CODE")))))
        }
    }

    /**
     * Page-view event keyed by analyticsPageId; the screen attribute is "yearly" only for YEARLY,
     * so INTERVAL is sent as "monthly".
     */
    private fun sendPageViewedEvent(resolution: PeriodType) {
        sendPageView(
            this,
            analyticsPageId,
            CustomDataFactory.createCustomData(
                AnalyticsKey.WA_SCREEN_ATTRIBUTE_1 to if (resolution == PeriodType.YEARLY) {
                    "yearly"
                } else {
                    "monthly"
                }
            )
        )
    }

}
