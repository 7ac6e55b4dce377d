/*
 * Contract for the payments widget fragment. It adds overview navigation and header updates to
 * CardAvailabilityView.
 */
package app.payments.widget

import app.home.ui.CardAvailabilityView
import payment2.PaymentHeaderInfo

interface PaymentsWidgetView : CardAvailabilityView {
    /**
     * Opens the payment overview screen.
     */
    fun openPaymentOverview()

    fun setHeaderInfo(paymentHeaderInfo: PaymentHeaderInfo)
}
