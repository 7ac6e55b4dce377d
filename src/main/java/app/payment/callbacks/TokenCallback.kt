package app.payment.callbacks

import app.payment.tokens.CardTokenStatus
import card.settings.GooglePayPresenter

/**
 * Success half of a Google Pay token-status request, chosen by [kind] and acting on [target].
 * Kind 5: the token status of the Google Pay enrol promo's card, stored in its presenter before the
 * promo is worked out again (as CardCallback 7 does for the card).
 */
class TokenCallback(@JvmField val kind: Int, @JvmField val target: Any) : I8.e_2<CardTokenStatus> {

    override fun accept(status: CardTokenStatus) {
        when (kind) {
            5 -> {
                val presenter = target as GooglePayPresenter
                presenter.tokenRefs = status
                GooglePayPresenter.refreshGooglePay(presenter)
            }
        }
    }
}
