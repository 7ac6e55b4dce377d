/*
 * Shows the details of a card that is being verified for a payment app and lets the user cancel.
 * paymentDetails holds the incoming payload, whose provider picks the app shown and is named in
 * the cancel analytics event. applyPaymentDetails fills the card view from the verification
 * details. Subscriptions are collected in disposables, on which destroy calls e().
 */
package app.cards2

import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.card.display.CardProducts
import app.card2.CardInfo
import app.cards3.CardVerificationView
import app.googlepay.GooglePayVerificationDetails
import app.googlepay.PaymentAppProvider
import mvp.BasePresenter
import nb.features.cards.model.InAppVerificationPayload
import app.remote.RemoteSettingsApi
import strings.StringConcat

class GooglePayPresenter(
    val googlePayService: RemoteSettingsApi
) : BasePresenter<CardVerificationView>() {

    var paymentDetails: InAppVerificationPayload? = null
    var paymentResult: GooglePayVerificationDetails? = null
    var inProgress: Boolean = false
    /** Set once the signed verification has been accepted; a recreated screen shows it again. */
    var verified: Boolean = false

    val disposables = G8.a_2()

    override fun destroy() {
        disposables.e()
    }

    fun cancelVerification() {
        // The provider name is null when paymentDetails or its provider is unset.
        Analytics.tracker.trackInteraction(
            "card-to-googlepay-cancel",
            InteractionEvent.ComponentType.BUTTON,
            value = StringConcat.concat(
                "Payment provider:",
                paymentDetails?.paymentAppProvider?.name
            )
        )
        view.close()
    }

    /**
     * The parameter hides the field of the same name, so this.paymentDetails below refers to the
     * stored payload.
     */
    fun applyPaymentDetails(paymentDetails: GooglePayVerificationDetails) {
        view.showCardDetails(
            paymentDetails.productName,
            paymentDetails.maskedCardNumber,
            paymentDetails.formattedExpiration,
            CardProducts.productsByLabel[
                paymentDetails.productType?.uppercase()
            ] ?: CardInfo.DEFAULT
        )
        // Uses the stored payload's provider rather than the argument, and GOOGLE_PAY when no
        // payload or provider is set.
        view.bindPaymentApp(
            this.paymentDetails?.paymentAppProvider ?: PaymentAppProvider.GOOGLE_PAY
        )
    }

}
