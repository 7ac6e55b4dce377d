package app.loan

import com.cydalia.nb.R

/**
 * How far an overdue loan payment has gone (overdue_status): DEL for a delayed payment, NAB for
 * one that has not been paid and is handled outside the bank's own collection. [textRes] is the
 * text of the status row in the loan details. Sent and parcelled under the constant name.
 */
enum class OverdueStatus(val textRes: Int) {
    DEL(R.string.Loans_OverdueStatus_DEL),
    NAB(R.string.Loans_OverdueStatus_NAB)
}
