package app.transactions5

import app.deposit.TransactionFilter
import app.deposit.TransactionType
import app.transactions4.TransactionWithCategory

/**
 * Whether [item] passes the filter: its date lies within the start and end dates (both inclusive; a missing date
 * or bound passes), and its amount is a credit for INCOMING, a debit for OUTGOING, anything for All.
 */
fun TransactionFilter.matches(item: TransactionWithCategory): Boolean {
    val date = item.transaction.date()
    val start = startDate
    val end = endDate
    val inRange = date == null || start == null || end == null || (!date.isBefore(start) && !date.isAfter(end))
    val amount = item.transaction.amount()
    return inRange && when (transactionType) {
        TransactionType.All -> true
        TransactionType.INCOMING -> amount != null && amount.signum() > 0
        TransactionType.OUTGOING -> amount != null && amount.signum() < 0
    }
}
