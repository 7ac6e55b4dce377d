/*
 * Screen calls a presenter makes: show a Reservation, a notice, Transfer details alongside a
 * Reservation, and auto-renew state.
 */
package app.actions

import app.loan.invoice.Reservation
import app.loan.invoice.Transfer
import app.mvp.BaseView

interface DirectDebitView : BaseView {
    fun showItem(model: Reservation)
    fun showNotice(message: String)
    fun showDetails(details: Transfer, cachedValue: Reservation)
    fun setAutoRenew(enabled: Boolean)
}
