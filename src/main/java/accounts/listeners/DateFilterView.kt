/*
 * Contract that DateFilterFragment implements and StatementPeriodPresenter reaches through its
 * view: date texts and errors, the preset list and its selection, the picker, resetting, and
 * handing back the finished filter.
 */
package accounts.listeners

import app.deposit.DateRangeOption
import app.deposit.TransactionFilter
import app.mvp.BaseView
import java.time.LocalDate

interface DateFilterView : BaseView {
    fun setStartDateText(dateText: CharSequence?)
    fun setEndDateText(dateText: CharSequence?)
    fun selectItem(dateRangeOption: DateRangeOption?)
    fun showStartDateError(showError: Boolean)
    fun showEndDateError(errorMessage: String)
    fun hideEndDateError()
    fun showItems(items: List<DateRangeOption>)
    fun publishFilter(dateFilter: TransactionFilter?)
    fun showDatePicker(startDate: LocalDate?, minDate: LocalDate?, maxDate: LocalDate, open: Boolean)
    fun resetDates()
}
