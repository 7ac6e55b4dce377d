package app.cards.callbacks

import app.card2.Card
import card.settings.GooglePayPresenter

/**
 * Success half of a card request, chosen by [kind] and acting on [target]. Kind 7: the card of the
 * Google Pay enrol promo, which is stored in its presenter before the promo is worked out again.
 */
class CardCallback(@JvmField val kind: Int, @JvmField val target: Any) : I8.e_2<Card> {

    override fun accept(card: Card) {
        when (kind) {
            7 -> {
                val presenter = target as GooglePayPresenter
                presenter.card = card
                GooglePayPresenter.refreshGooglePay(presenter)
            }
        }
    }
}
