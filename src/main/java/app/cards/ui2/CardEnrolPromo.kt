package app.cards.ui2

import app.fragment.BaseView
import app.googlepay.EnrolmentDetails

/**
 * View for a promo that offers adding the card to Google Pay or verifying it.
 */
interface CardEnrolPromo : BaseView {
    fun openCardSettings()

    fun showWalletPrompt(isVerification: Boolean)

    fun startInAppVerification(tokenReferenceId: String, paymentNetwork: EnrolmentDetails)

    /** The wallet state could not be loaded: no prompt is offered. */
    fun showTechnicalError()
}
