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
        val recurrenceInterval = item.recurrenceInterval
        // Stays null when the option has no interval, so that choice passes no recurring payment.
        var recurringPayment: RecurringPayment? = null
        if (recurrenceInterval != null) {
            recurringPayment = RecurringPayment(
                item.occurrences,
                recurrenceInterval,
                item.interval,
                item.isEnabled,
                null,
                null,
                null,
            )
        }
        val presenter = fragment.presenter as RecurrencePresenter<*>
        presenter.onSelected(
            presenter.dueDate,
            presenter.currentRecurrence,
            recurringPayment,
        )
    }
}
