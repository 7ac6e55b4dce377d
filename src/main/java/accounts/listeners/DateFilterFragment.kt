/*
 * Screen for choosing a statement or transaction period, run in one of two modes chosen from the
 * incoming TransactionFilter's product category. Account mode has a list of preset ranges and an
 * inline clear button; otherwise the list is hidden and clearing lives in an options menu. The
 * fragment implements DateFilterView for StatementPeriodPresenter: date clicks and the confirm
 * button go to the presenter, and the view methods update texts, errors, selection and the picker.
 * The filter arrives under "extra_filter", is saved under the same key, and leaves as a fragment
 * result on "request_date_filter".
 */
package accounts.listeners

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import account.details.StatementPeriodPresenter
import adapter.ItemAdapter
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.analytics2.ScreenInfo
import app.common.features.FeatureFlags
import app.compose.core.ComposeUtils
import app.deposit.DateRangeOption
import app.deposit.TransactionFilter
import app.fragment.HeaderOverlapFragment
import app.mvp.Presenter
import app.payments.accounts.ProductCategory
import app.transactions.ui.SingleTextItemBinder
import app.ui.padding2.setupEdgeToEdge
import app.ui6.DatePickerController
import app.ui6.ResourceStringProvider
import app.ui6.ViewClickBinder
import java.time.LocalDate
import java.time.temporal.IsoFields
import java.time.temporal.TemporalAdjusters
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R as UiToolkitR
import nb.features.accounts.R
import nb.features.accounts.databinding.TransactionDateFilterFragmentBinding
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import ui.controls.FilteredDividerDecoration

class DateFilterFragment : HeaderOverlapFragment<DateFilterView, StatementPeriodPresenter>(), DateFilterView, ScreenInfo {
    private var _binding: TransactionDateFilterFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; checkNotNull throws IllegalStateException
     * outside that window.
     */
    private val binding: TransactionDateFilterFragmentBinding get() = checkNotNull(_binding)

    private val tracker by inject<FeatureFlags>()
    /**
     * Created once per fragment instance and kept across view recreation, since onDestroyView only
     * detaches it. Stays null outside account mode, so showItems and selectItem then leave the
     * list alone.
     */
    private var adapter: ItemAdapter? = null
    /**
     * Set in onCreate from the filter's product category and must be final before createPresenter
     * reads it; it picks the button text, navigation button, list visibility and analytics
     * category.
     */
    private var isAccountFilter = false

    /**
     * Whether closing this screen can pop its manager's back stack (it was opened over another
     * filter screen); when false it is the activity's first screen and closing finishes the
     * activity.
     */
    val addedToBackStack: Boolean
        get() = isAdded && parentFragmentManager.backStackEntryCount > 0

    /**
     * Builds the presenter from the Koin-provided AppVariant and the current mode flag.
     */
    override fun createPresenter(): StatementPeriodPresenter {
        return StatementPeriodPresenter(
            get<AppVariant>(),
            isAccountFilter
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Saved state wins over arguments, so after recreation the edited filter from
        // onSaveInstanceState is used instead of the original one; a missing filter counts as
        // non-account mode.
        val filter = if (savedInstanceState != null) {
            BundleCompat.getParcelable(savedInstanceState, "extra_filter", TransactionFilter::class.java)
        } else {
            arguments?.let { BundleCompat.getParcelable(it, "extra_filter", TransactionFilter::class.java) }
        }
        isAccountFilter = filter?.productCategory == ProductCategory.ACCOUNT
        super.onCreate(savedInstanceState)
        ComposeUtils.addBackCallback(requireActivity().onBackPressedDispatcher, this) {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = TransactionDateFilterFragmentBinding.inflate(inflater, container, false)
        // Both date fields ask the presenter for a picker, telling it which end of the range is
        // being edited.
        ViewClickBinder.bind(binding.filterStartDate) {
            (presenter as StatementPeriodPresenter).showDatePicker(isStartDate = true)
        }
        ViewClickBinder.bind(binding.filterEndDate) {
            (presenter as StatementPeriodPresenter).showDatePicker(isStartDate = false)
        }
        // Account mode confirms with a select label, the search flow with a show-results label;
        // both run publishFilter on the presenter.
        val buttonText = if (isAccountFilter) {
            getString(UiToolkitR.string.G_Select)
        } else {
            getString(UiToolkitR.string.Transaction_Search_Show_Results)
        }
        binding.showResultsButton.apply {
            text = buttonText
            ViewClickBinder.bind(this) {
                (presenter as StatementPeriodPresenter).publishFilter()
            }
        }

        if (isAccountFilter) {
            // Built only the first time; later onCreateView calls reuse the adapter and the items
            // it already holds.
            if (adapter == null) {
                val registry = ReflectionHelper.createRegistry<Any>(
                    DateRangeOption::class.java,
                    SingleTextItemBinder::class.java
                )
                registry.setBinder(DateRangeOption::class.java, DateItemBinder(this))

                adapter = ItemAdapter(registry)
            }
            binding.dateRangeRecyclerview.apply {
                // With splitting off, multi-touch is not dispatched to two rows separately.
                isMotionEventSplittingEnabled = false
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(context).apply {
                    orientation = LinearLayoutManager.VERTICAL
                }
                adapter = this@DateFilterFragment.adapter
                addItemDecoration(
                    FilteredDividerDecoration(
                        context,
                        UiToolkitR.drawable.divider_regular
                    )
                )
            }
        } else {
            binding.dateRangeRecyclerview.visibility = View.GONE
        }

        // Only the side insets become padding; top and bottom stay as laid out.
        binding.root.setupEdgeToEdge(tracker) { view, _, padding ->
            view.updatePadding(
                left = padding.left,
                right = padding.right
            )
            true
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Account mode gets a back button and an inline clear button; the search flow gets a close
        // button and a clear menu item.
        appBarViewModel.apply {
            if (isAccountFilter) {
                showBackButton()
                binding.clearButton.apply {
                    visibility = View.VISIBLE
                    ViewClickBinder.bind(this) {
                        this@DateFilterFragment.resetDates()
                    }
                }
            } else {
                showCloseButton()
                // Tied to viewLifecycleOwner at STARTED, so the menu is shown while the view is
                // started and goes away with the view rather than the activity.
                requireActivity().addMenuProvider(object : MenuProvider {
                    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                        menuInflater.inflate(R.menu.transaction_date_filter_menu, menu)
                    }

                    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                        return when (menuItem.itemId) {
                            R.id.transaction_date_clear -> {
                                Analytics.trackInteraction(
                                    "clear-time-period-selection",
                                    InteractionEvent.ComponentType.BUTTON,
                                    null
                                )
                                this@DateFilterFragment.resetDates()
                                true
                            }

                            else -> false
                        }
                    }
                }, viewLifecycleOwner, Lifecycle.State.STARTED)
            }
            setSubtitleIds(UiToolkitR.string.Transaction_Search_Select_Period, 0)
        }
        val filter = if (savedInstanceState != null) {
            BundleCompat.getParcelable(savedInstanceState, "extra_filter", TransactionFilter::class.java)
        } else {
            arguments?.let { BundleCompat.getParcelable(it, "extra_filter", TransactionFilter::class.java) }
        }
        val statementPresenter = presenter as StatementPeriodPresenter
        // The string provider must be set before the option titles below are built from it.
        statementPresenter.stringProvider = ResourceStringProvider(resources)
        // The presenter holds this same filter object, so option taps in DateFilterAction edit
        // what onSaveInstanceState later saves.
        statementPresenter.filterState = filter
        filter?.startDate?.let { statementPresenter.setFromDate(it) }
        filter?.endDate?.let { statementPresenter.setToDate(it) }
        // Also true when there is no filter at all, which starts the screen with cleared dates.
        if (filter?.startDate == null && filter?.endDate == null) {
            statementPresenter.view.resetDates()
        }
        // Preset options are built only when the presenter's isOpen is set.
        if (statementPresenter.isOpen) {
            val today = LocalDate.now()
            // Last 30 days runs from 30 days before today through today; year to date starts on
            // the first day of the current year.
            val items = mutableListOf(
                DateRangeOption(
                    statementPresenter.stringProvider.getString(UiToolkitR.string.G_Last_30_Days),
                    today.minusDays(30),
                    today,
                    analyticsId = "select-last-30-days"
                ),
                DateRangeOption(
                    statementPresenter.stringProvider.getString(UiToolkitR.string.G_Year_To_Date),
                    today.with(TemporalAdjusters.firstDayOfYear()),
                    today,
                    analyticsId = "select-year-to-date"
                )
            )
            // walk back through the four quarters before the current one
            var quarterEnd = today.with(IsoFields.DAY_OF_QUARTER, 1).minusDays(1)
            // Four passes. quarterEnd starts on the last day of the previous quarter;
            // minusMonths(2).withDayOfMonth(1) gives that quarter's first day, and the day before
            // it ends the next pass. If today is in the second quarter, the options are Q1 of this
            // year, then Q4, Q3 and Q2 of last year.
            for (i in 1 until 5) {
                val quarterStart = quarterEnd.minusMonths(2).withDayOfMonth(1)
                val title = statementPresenter.stringProvider.getString(UiToolkitR.string.G_Quarter) + " " +
                    StatementPeriodPresenter.quarterOf(quarterStart) + ", " + quarterStart.year.toString()
                val analyticsId = when (i) {
                    1 -> "select-quarter-option-one"
                    2 -> "select-quarter-option-two"
                    3 -> "select-quarter-option-three"
                    4 -> "select-quarter-option-four"
                    else -> ""
                }
                // Same quarter number and start year as the title, after a Q, for example Q1
                // followed by the year.
                val analyticsValue = "Q" + StatementPeriodPresenter.quarterOf(quarterStart) + " " + quarterStart.year
                items.add(
                    DateRangeOption(
                        title,
                        quarterStart,
                        quarterEnd,
                        analyticsId = analyticsId,
                        analyticsValue = analyticsValue
                    )
                )
                quarterEnd = quarterStart.minusDays(1)
            }
            // The custom option carries no dates; selecting it reveals the manual date fields
            // through selectItem.
            items.add(
                DateRangeOption(
                    statementPresenter.stringProvider.getString(UiToolkitR.string.G_Custom_Period),
                    isCustomDate = true,
                    analyticsId = "select-custom-period"
                )
            )
            statementPresenter.view.showItems(items)
            // Reselects the option stored in the filter, matched by equality; null selects
            // nothing.
            statementPresenter.view.selectItem(filter?.dateRangeOption)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves the presenter's current filter under the key that onCreate and onViewCreated read
        // first.
        outState.putParcelable("extra_filter", (presenter as StatementPeriodPresenter).filterState)
        super.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        // The adapter outlives the view, so it is detached before the binding is dropped.
        binding.dateRangeRecyclerview.adapter = null
        _binding = null
        super.onDestroyView()
    }

    override fun showDatePicker(
        startDate: LocalDate?,
        startMinDate: LocalDate?,
        maxDate: LocalDate,
        isOpen: Boolean
    ) {
        val code = if (!isOpen) 1 else 0
        // No picker is shown when detached or after state has been saved; the picked date,
        // possibly null, goes back to presenter.setDate with the same isOpen flag.
        context?.let {
            if (!isStateSaved) {
                DatePickerController(code, requireActivity(), startDate) { _: Int, date: LocalDate? ->
                    (presenter as StatementPeriodPresenter).setDate(
                        date,
                        isOpen
                    )
                }.apply {
                    startMinDate?.let { setMinDate(it) }
                    setMaxDate(maxDate)
                    show()
                }
            }
        }
    }

    override fun resetDates() {
        binding.apply {
            filterStartDate.setPrimaryText(resources.getString(UiToolkitR.string.G_SelectDate))
            filterEndDate.setPrimaryText(resources.getString(UiToolkitR.string.G_SelectDate))
        }
        val statementPresenter = presenter as StatementPeriodPresenter
        // After the reset, selection follows whatever option the reset filter still holds; with no
        // filter, nothing is selected.
        statementPresenter.filterState?.reset()
        statementPresenter.view.showStartDateError(false)
        statementPresenter.view.hideEndDateError()
        statementPresenter.view.selectItem(statementPresenter.filterState?.dateRangeOption)
    }

    override fun selectItem(dateRangeOption: DateRangeOption?) {
        // Only the item equal to the option is marked selected and all others are cleared; a null
        // option clears them all.
        adapter?.apply {
            items.forEach {
                if (it is DateRangeOption) it.isSelected =
                    it == dateRangeOption
            }
        }
        adapter?.notifyDataSetChanged()
        // The manual date fields show only for the custom option; any other choice also blanks
        // their texts and errors, while the custom option keeps what was entered.
        binding.dateContainer.isVisible = dateRangeOption?.isCustomDate == true
        if (binding.dateContainer.isVisible) return

        binding.apply {
            filterStartDate.setPrimaryText(resources.getString(UiToolkitR.string.G_SelectDate))
            filterEndDate.setPrimaryText(resources.getString(UiToolkitR.string.G_SelectDate))
            showStartDateError(false)
            hideEndDateError()
        }
    }

    override fun setStartDateText(dateText: CharSequence?) {
        binding.filterStartDate.setPrimaryText(dateText)
    }

    override fun setEndDateText(dateText: CharSequence?) {
        binding.filterEndDate.setPrimaryText(dateText)
    }

    override fun showStartDateError(showError: Boolean) {
        binding.filterStartDateError.visibility =
            if (showError) View.VISIBLE else View.GONE
    }

    override fun showEndDateError(error: String) {
        binding.filterEndDateError.apply {
            text = error
            visibility = View.VISIBLE
        }
    }

    override fun hideEndDateError() {
        binding.filterEndDateError.visibility = View.GONE
    }

    override fun showItems(items: List<DateRangeOption>) {
        // Replaces the whole list and redraws every row.
        adapter?.setItems(items)
        adapter?.notifyDataSetChanged()
    }

    override fun publishFilter(dateFilter: TransactionFilter?) {
        // The listener registered for request_date_filter on the parent manager receives the
        // filter under extra_filter, and then this screen is popped.
        val result = bundleOf("extra_filter" to dateFilter)
        parentFragmentManager.setFragmentResult("request_date_filter", result)
        parentFragmentManager.popBackStack()
    }

    override fun getUrl(): String? {
        return null
    }

    override fun getCategory(): String {
        if (isAccountFilter) {
            return "/finances/transactions/filter-transactions/select-period"
        }
        return "/finances/transactions/search-with-time-period"
    }

    override fun getText2(): CharSequence? = null
}
