/*
 * The contract the upcoming-payments fragment implements for showing totals, showing errors and
 * handling clicks.
 */
package accounts.view

import app.loan.invoice.UpcomingPayments
import mvp.BaseView

interface UpcomingPaymentsView : BaseView {
    fun onUpcomingPaymentsClicked(productId: String)
    fun showUpcomingPayments(upcomingPayments: UpcomingPayments)
    fun showError()
}
