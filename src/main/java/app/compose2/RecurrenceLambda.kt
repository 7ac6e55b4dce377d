package app.compose2

import app.loan.invoice.RecurringPayment
import recurrence2.RecurrenceFragment
import java.time.LocalDate

/**
 * Date listener of the recurrence list's 'until selected date' picker: the picked date becomes the
 * end date of the selected recurrence, which is then shown as the choice.
 */
class RecurrenceLambda(
    private val fragment: RecurrenceFragment,
    private val selectedRecurringPayment: RecurringPayment?,
) : (Int, LocalDate?) -> Unit {

    override fun invoke(requestCode: Int, date: LocalDate?) {
        // A copy, so the option row's own recurrence keeps no end date.
        val selected = selectedRecurringPayment?.let { RecurringPayment(it) }
        selected?.setEndDate(date)
        fragment.showSelected(selected)
    }
}
