package recurrence2

import app.loan.invoice.RecurringPayment
import recurrence.RecurrenceOption
import recurrence.RecurrencePresenter

/**
 * Click handler for one option row. It sends the presenter's current due date and recurrence back
 * to it, together with this option's payment.
 */
internal class DueDateCallback(
    private val item: RecurrenceOption,
    private val fragment: RecurrenceFragment,
) : () -> Unit {
    override fun invoke() {
        // Null for an option without an interval, so that choice passes no recurring payment.
        val recurringPayment: RecurringPayment? = item.recurringPayment
        val presenter = fragment.presenter as RecurrencePresenter
        // The fragment sets the start date before any option is listed.
        presenter.onSelected(
            presenter.startDate!!,
            presenter.currentRecurrence,
            recurringPayment,
        )
    }
}
