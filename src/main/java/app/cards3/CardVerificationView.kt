/*
 * Screen operations the Google Pay verification presenter calls, implemented by
 * CardVerificationFragment: payment-app and card display, errors, signing, verifying and verified
 * states, and closing.
 */
package app.cards3

import app.card2.CardInfo
import app.googlepay.PaymentAppProvider
import app.mvp.BaseView

interface CardVerificationView : BaseView {
    fun bindPaymentApp(paymentAppProvider: PaymentAppProvider)
    fun close()
    fun showCardDetails(name: String, maskedNumber: String, expiryDate: String, cardInfo: CardInfo)
    fun openSigning(signingOrderId: String)
    fun showError(error: Throwable?)
    fun showErrorMessage(message: String?)
    fun showVerifiedState()
    fun showVerifying()
}
