/*
 * Folds one transfer into an upcoming payments summary: a count, per-currency totals and the
 * due-date range.
 */
package app.accounts

import app.loan.invoice.Transfer
import app.loan.invoice.UpcomingPayments

val upcomingPaymentsAccumulator = I8.b_2<UpcomingPayments, Transfer> { upcomingPayments, obj ->
    val amount = obj.amount
    // A transfer without an amount changes nothing, not even the count.
    if (amount != null) {
        upcomingPayments.totalCount++
        val currency = obj.currency
        if (currency != null) {
            val totals = upcomingPayments.totals
            // The first amount of a currency is stored; later ones are added, so 10 then 5 gives
            // 15.
            totals[currency] = totals[currency]?.add(amount) ?: amount
        }

        val date = obj.dueDate
        if (date != null) {
            val start = upcomingPayments.startDate
            // The earliest due date is kept, the latest below.
            upcomingPayments.startDate = if (start != null && start.isBefore(date)) start else date
            val end = upcomingPayments.endDate
            upcomingPayments.endDate = if (end != null && end.isAfter(date)) end else date
        }
    }
}
