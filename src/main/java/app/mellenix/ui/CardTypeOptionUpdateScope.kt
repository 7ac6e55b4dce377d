package app.mellenix.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import cards.CardType
import runtime.ComposeUtils

/**
 * The restart lambda of [CardTypeSelector.CardTypeOption]: on recomposition it composes the option
 * again with the arguments of the first call and its changed flags (bit 0 forced).
 */
class CardTypeOptionUpdateScope(
    private val iconRes: Int,
    private val cardType: CardType,
    private val providerName: String,
    private val label: String,
    private val selected: Boolean,
    private val onSelected: (CardType) -> Unit,
    private val modifier: Modifier?,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        CardTypeSelector.CardTypeOption(
            iconRes, cardType, providerName, label, selected, onSelected, modifier, composer, ComposeUtils.updateChangedFlags(changed or 1)
        )
    }
}
