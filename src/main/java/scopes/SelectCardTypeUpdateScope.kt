package scopes

import androidx.compose.runtime.Composer
import app.enrolment3.CardInfoParcel
import app.mellenix.ui.CardTypeSelector
import cards.CardType
import runtime.ComposeUtils

/**
 * The restart lambda of [CardTypeSelector.SelectCardType]: on recomposition it composes the
 * selector again with the arguments of the first call and its changed flags (bit 0 forced).
 */
class SelectCardTypeUpdateScope(
    private val providerName: String,
    private val cardInfo: CardInfoParcel,
    private val selectedCardType: CardType,
    private val setComboCardTypeSelected: (CardType) -> Unit,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        CardTypeSelector.SelectCardType(
            providerName, cardInfo, selectedCardType, setComboCardTypeSelected, composer, ComposeUtils.updateChangedFlags(changed or 1)
        )
    }
}
