/*
 * Holds one choosable recurrence with its display label and selection flag, and converts back to a
 * RecurringPayment, or to null for the one-time entry that has no frequency.
 */
package recurrence

import app.loan.invoice.RecurrenceInterval
import app.loan.invoice.RecurringPayment

/**
 * Represents single recurrence option. Could be selected or not.
 */
internal class RecurrenceOption(
    val frequency: RecurrenceInterval?,
    val interval: Int?,
    val occurrences: Int?,
    val enabled: Boolean?,
    var label: String = "N/A"
) {

    var selected: Boolean = false

    /**
     * The option's frequency field takes the payment's interval and its interval field the
     * payment's frequency.
     */
    constructor(paymentRecurring: RecurringPayment) : this(
        paymentRecurring.interval,
        paymentRecurring.frequency,
        paymentRecurring.count,
        paymentRecurring.lastDay
    )

    fun matches(payment: RecurringPayment?): Boolean {
        return payment?.interval == frequency && payment?.frequency == interval
    }

    val recurringPayment: RecurringPayment?
        get() = frequency?.let { RecurringPayment(occurrences, it, interval, enabled) }

}
