/*
 * Completes a reservations list before it replaces the view's items. When filtering is refused,
 * the pending monthly total is added as the last row and the presenter's stored date and amount
 * are reset.
 */
package app.handlers

import accountlist.TransactionsView
import app.transactions.list.TransactionListItem
import app.transactions.ui.AccountMonthlyTotal
import io.reactivex.rxjava3.functions.Consumer

class ReservationsRefreshConsumer<T>(val presenter: TransactionFilterPresenter, val refresh: Boolean, val transactions: List<TransactionListItem>) : Consumer<MutableList<Any?>> {
    // Adds the pending monthly total when needed and replaces the view's items.
    override fun accept(data: MutableList<Any?>) {
        val canApplyFilter = presenter.canApplyFilter(refresh, transactions)
        // Example: amount 250.00 appends one total row and then nulls amount and selectedDate; a
        // null amount appends nothing but still nulls both.
        if (!canApplyFilter) presenter.amount?.let { data.add(AccountMonthlyTotal(total = it, title = presenter.formatSelectedDate(), currency = null, isLumpSum = false)) }.also { presenter.selectedDate = null }.also { presenter.amount = null }
        (presenter.view() as TransactionsView).updateItems(
                data, canApplyFilter
        )
    }
}
