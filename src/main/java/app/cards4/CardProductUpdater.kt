/*
 * Sets the product state on the given view model from a fetched card: Loaded with product and
 * replacement details, or Missing.
 */
package app.cards4

import app.card2.Card

class CardProductUpdater<T>(private val viewModel: CardProductViewModel) : I8.e_2<Card> {
    override fun accept(card: Card) {
        val replacedCard = card.replacedCard
        val flow = viewModel.stateFlowBlock
        // Both checks are required, so an on-hold card with no replaced card, or a replaced card
        // that is not on hold, gives Missing.
        if (replacedCard != null && card.status == Card.CardStatus.ON_HOLD) {
            flow.value = CardProductViewModel.CardProductState.Loaded(
                card.productCode,
                card.productSubCategory,
                replacedCard.maskedCardNumber,
                replacedCard.hasSameCardNumber
            )
        } else {
            flow.value = CardProductViewModel.CardProductState.Missing
        }
    }
}
