package app.mellenix.ui

import cards.CardType

/**
 * The credit option's selection in [CardTypeSelector.SelectCardType]: hands the chosen card type
 * to the selector's callback. It is remembered per provider, so a new provider name gives a new
 * instance.
 */
class ProviderCardTypeSelect(
    val providerName: String,
    private val setComboCardTypeSelected: (CardType) -> Unit,
) : (CardType) -> Unit {
    override fun invoke(cardType: CardType) {
        setComboCardTypeSelected(cardType)
    }
}
