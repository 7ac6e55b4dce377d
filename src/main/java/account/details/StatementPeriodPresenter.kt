package account.details

import presenter.BasePresenter
import accounts.listeners.DateFilterView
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
