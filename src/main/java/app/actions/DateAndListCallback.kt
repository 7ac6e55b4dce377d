/*
 * Routes a two-argument callback by kind: kind 0 reads the pair as a day number and a date and
 * passes the date to the cross-border presenter as the due date, while every other kind adds a
 * page of results to a TransactionPresenter.
 */
package app.actions

import app.accounts.TransactionPresenter
import app.crossborder.CrossBorderPaymentPresenter2
import app.deposit.Progressable
import java.time.LocalDate

class DateAndListCallback(
    @JvmField val kind: Int,
    @JvmField val target: Any
) : Function2<Any, Any, Unit> {


    override fun invoke(first: Any, second: Any) {
        when (kind) {
            0 -> {
                val dayOfMonth = (first as Int)
                val date = (second as LocalDate)
                (((target as CrossborderPaymentInfoFragment).presenter) as CrossBorderPaymentPresenter2).onDueDateSelected(date)
            }
            else -> {
                val progressList = (first as List<Progressable>)
                val hasMoreData = (second as Boolean)
                val presenter = target as TransactionPresenter
                // Items are added before loadMore runs, so the presenter already holds the new
                // page when it is told whether more remains.
                presenter.items.addAll(progressList.map { it.progress })
                presenter.loadMore(hasMoreData)
            }
        }

    }
}
