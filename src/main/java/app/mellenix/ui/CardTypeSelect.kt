package app.mellenix.ui

import cards.CardType

/**
 * The debit option's selection in [CardTypeSelector.SelectCardType]: hands the chosen card type
 * to the selector's callback. The first argument is not kept. It is remembered per provider, so a
 * new provider name gives a new instance.
 */
class CardTypeSelect(
    unused: Int,
    private val setComboCardTypeSelected: (CardType) -> Unit,
    val providerName: String,
) : (CardType) -> Unit {
    override fun invoke(cardType: CardType) {
        setComboCardTypeSelected(cardType)
    }
}
