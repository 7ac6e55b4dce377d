package app.mellenix.ui

import cards.CardType

/**
 * The click on a card type option's row in [CardTypeRadioRow]: selects the option's card type.
 * The first argument is not kept.
 */
class CardTypeClick(
    unused: Int,
    private val cardType: CardType,
    private val onSelected: (CardType) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onSelected(cardType)
    }
}
