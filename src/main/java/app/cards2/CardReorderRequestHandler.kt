/*
 * When a card arrives, builds a card-reorder patch from the lowercased name of the order type with
 * no current value. It passes that patch to the presenter's blockCard with true. If
 * patchOperationFor returns null, nothing is sent and the card itself is not used.
 */
package app.cards2

import app.card.display.patchOperationFor
import app.card2.Card
import app.card2.Card.CardOrderType
import app.card2.CardLayoutModel as CardFlow

class CardReorderRequestHandler(
    val orderType: CardOrderType,
    val presenter: CardBlockPresenter
) : I8.e_2<Card> {

    override fun accept(it: Card) {
        patchOperationFor(
            orderType.name.lowercase(),
            null,
            CardFlow.CARD_REORDER
        )?.let {
            presenter.blockCard(
                it, true
            )
        }
    }

}
