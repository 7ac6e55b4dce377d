package app.ui.actions

import android.view.View
import app.cards.ui2.CardEnrolPromoFragment
import card.settings.GooglePayPresenter

/**
 * View click handlers, chosen by [kind] and acting on [target]. Kind 9: the verify button of the
 * Google Pay enrol promo, which starts the in-app verification of the card's token that needs it
 * (the preferred token status, the one GooglePayPresenter shows the verification prompt for).
 */
class CallbackHandler(@JvmField val kind: Int, @JvmField val target: Any) : (View) -> Unit {

    override fun invoke(view: View) {
        when (kind) {
            9 -> {
                val fragment = target as CardEnrolPromoFragment
                val presenter = fragment.presenter as GooglePayPresenter
                val status = presenter.token ?: return
                val tokenReferenceId = status.preferredTokenStatus?.tokenReferenceId ?: return
                val paymentNetwork = status.paymentNetwork ?: return
                fragment.startInAppVerification(tokenReferenceId, paymentNetwork)
            }
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
