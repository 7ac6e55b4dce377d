/*
 * Operations the top-up screen exposes to show each payment method, or to collapse them all.
 */
package payment.topup

import mvp.BaseView

interface PaymentTopupView : BaseView {
    fun showMobilePay()
    fun showSiirto()
    fun hideTopupViews()
}
