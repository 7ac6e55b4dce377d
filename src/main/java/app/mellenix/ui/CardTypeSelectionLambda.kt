package app.mellenix.ui

import cards.CardType

/**
 * The card type picker's selection callback, remembered per [onSelected]: the picked side of a
 * combined card goes to [onSelected]. The first argument is not kept.
 */
class CardTypeSelectionLambda(
    unused: Int,
    private val onSelected: (CardType) -> Unit,
) : (CardType) -> Unit {
    override fun invoke(cardType: CardType) {
        onSelected(cardType)
    }
}
