/*
 * Contract a presenter uses to drive a usage area screen: loading, reservation account and
 * transfer display, amount and limit values, and closing.
 */
package app.cards3

import app.loan.invoice.Reservation
import java.math.BigDecimal
import mvp.BaseView

interface UsageAreaView : BaseView {
    fun showLoading()
    fun showAccount(account: Reservation)
    fun showTransfer(account: Reservation, create: Boolean)
    fun setAmount(amount: BigDecimal?, reservation: Boolean, create: Boolean)
    fun setLimit(limit: BigDecimal?, create: Boolean)
    fun dismiss()
    fun close()
}
