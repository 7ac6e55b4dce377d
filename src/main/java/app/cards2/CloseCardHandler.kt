/*
 * Ignores the value it receives, builds a CLOSED status patch and, if one results, blocks the card
 * with reset on.
 */
package app.cards2

import app.card2.Card
import func.throwing.ThrowingConsumer

class CloseCardHandler<T>(val presenter: CardBlockPresenter) : ThrowingConsumer<Any?> {
    override fun accept(card: Any?) {
        val request = CardBlockPresenter.toStatusRequest(Card.CardStatus.CLOSED)
        if (request != null) {
            presenter.blockCard(request, true)
        }
    }
}
