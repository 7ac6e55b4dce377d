package app.mellenix.ui

import cards.CardType

/**
 * The click on a card type option's radio button in [CardTypeRadioRow]: selects the option's card
 * type, as a click on the row does. The first argument is not kept.
 */
class CardTypeClick2(
    unused: Int,
    private val onSelected: (CardType) -> Unit,
    private val cardType: CardType,
) : () -> Unit {
    override fun invoke() {
        onSelected(cardType)
    }
}
