package account.details

import presenter.BasePresenter
import accounts.listeners.DateFilterView
import app.analytics2.Analytics
import app.analytics2.InteractionEvent.ComponentType
import app.deposit.TransactionFilter
import app.ui6.ResourceStringProvider
import app.session2.ServerClock
import nb.common.config.AppVariant
import nb.common.format.DateFormatter
import java.time.LocalDate

class StatementPeriodPresenter(
    variant: AppVariant,
    @JvmField val isOpen: Boolean
) : BasePresenter<DateFilterView>() {

    lateinit var stringProvider: ResourceStringProvider
    @JvmField
    var filterState: TransactionFilter? = null

    /**
     * Read once at construction, so it does not advance while the presenter is alive.
     */
    @JvmField
    val initialDate: LocalDate = ServerClock.timeForVariant(variant).toLocalDate()

    fun setFromDate(date: LocalDate) {
        filterState?.startDate = date
        view.showStartDateError(false)
        // The text is read back from filterState, so a null filterState sends null to the view
        // even though a date was given.
        view.setStartDateText(filterState?.startDate?.let{ DateFormatter.instance().format(it, false) })
    }

    fun setToDate(date: LocalDate) {
        filterState?.endDate = date
        view.hideEndDateError()
        view.setEndDateText(filterState?.endDate?.let{ DateFormatter.instance().format(it, false) })
    }

    /** [filterState], as the date pickers' click handlers name it. */
    val selectedPeriod: TransactionFilter? get() = filterState

    /**
     * Opens the picker for the start date ([isStartDate]) or the end date. The start picker opens
     * on the chosen start date, else on [initialDate]. The end picker opens on the chosen end date
     * only when it lies after the start date, else on [initialDate]. No date after [initialDate]
     * can be picked.
     */
    fun showDatePicker(isStartDate: Boolean) {
        if (isStartDate) {
            Analytics.trackButtonClick("select-from-date", ComponentType.BUTTON, null)
            val fromDate = selectedPeriod?.startDate ?: initialDate
            view.showDatePicker(fromDate, selectedPeriod?.endDate, initialDate, true)
        } else {
            Analytics.trackInteraction("select-to-date", ComponentType.BUTTON, null)
            val from = selectedPeriod?.startDate
            val to = selectedPeriod?.endDate
            val hasEndDate = if (from == null) to != null else to != null && to.isAfter(from)
            val selectedDate = if (hasEndDate) to else initialDate
            view.showDatePicker(selectedDate, from, initialDate, false)
        }
    }

    /** Takes a date picked for the start ([isStartDate]) or the end; a cancelled pick (null) changes nothing. */
    fun setDate(date: LocalDate?, isStartDate: Boolean) {
        if (date == null) return
        if (isStartDate) setFromDate(date) else setToDate(date)
    }

    /**
     * Checks the chosen period, then hands it to the view. The checks run in this order: end
     * before start, then end without start, then start without end. Equal dates pass, and with
     * both dates unset the filter is published unchanged.
     */
    fun publishFilter() {
        // Tracked before validation, so clicks that fail validation are counted too.
        Analytics.trackInteraction(if (isOpen) "select-period" else "show-results", ComponentType.BUTTON, null)
        val state = filterState
        val startDate = state?.startDate
        val endDate = state?.endDate
        if (startDate != null && endDate != null && endDate.isBefore(startDate)) {
            Analytics.trackInteraction("to-date-before-from-date", ComponentType.OTHER, null)
            view.showEndDateError(stringProvider.getString(faq.model.common.uitoolkit.R.string.Export_Transactions_Date_Must_Be_After_From_Date))
        } else if (startDate == null && endDate != null) {
            Analytics.trackInteraction("from-date-not-selected", ComponentType.OTHER, null)
            view.showStartDateError(true)
        } else if (startDate != null && endDate == null) {
            Analytics.trackInteraction("to-date-not-selected", ComponentType.OTHER, null)
            view.showEndDateError(stringProvider.getString(faq.model.common.uitoolkit.R.string.G_SelectDate))
        } else {
            view.publishFilter(state)
        }
    }

    companion object {
        @JvmStatic
        fun quarterOf(date: LocalDate): String {
            // Months map three per quarter; for example, August (8) gives "3".
            val month = date.monthValue
            return when (month) {
                in 1..3 -> "1"
                in 4..6 -> "2"
                in 7..9 -> "3"
                else -> "4"
            }
        }
    }
}
