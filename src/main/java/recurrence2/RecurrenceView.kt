/*
 * Adds to RecurrencePresenter.RecurrenceView the screen calls for storing the current recurrence,
 * opening a bounded date picker, listing options and tracking the screen.
 */
package recurrence2

import java.time.LocalDate
import mvp.BaseView
import app.loan.invoice.RecurringPayment
import recurrence.RecurrencePresenter

interface RecurrenceView :
    BaseView,
    RecurrencePresenter.RecurrenceView {
    fun setCurrentRecurrence(recurringPayment: RecurringPayment?)

    fun showDatePicker(
        startDate: LocalDate?,
        selectedDate: LocalDate?,
        endDate: LocalDate?,
        selectedRecurringPayment: RecurringPayment?,
    )

    fun setItems(items: List<Any>)

    fun trackScreen(screenId: String)
}
