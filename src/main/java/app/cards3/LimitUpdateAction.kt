/*
 * Holds one sheet's limit, callback and state holders. When invoked while isConfirmedClicked is
 * false, it normalises the text with CardLimits.formatAmount and writes back the text and error
 * flag. It then reports the parsed digits through onUpdated. LimitSettingsSheet passes its focus
 * state as isConfirmedClicked.
 */
package app.cards3

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.card2.CardLayoutModel
import app.card.display.CardLimits
import app.cards4.CardLimitViewModel

internal class LimitUpdateAction(
    private val limit: CardLimitViewModel.CardPropertyLimit,
    private val onUpdated: (CardLayoutModel, amount: Int, showError: Boolean) -> Unit,
    private val cardProperty: CardLayoutModel,
    var amount: MutableState<String>,
    var showError: MutableState<Boolean>,
    private val isConfirmedClicked: State<Boolean>,
) {
    suspend operator fun invoke() {
        // Only reformat and report once the field is no longer focused
        if (isConfirmedClicked.value) return
        amount.value
            .let { value: String ->
                CardLimits.formatAmount(value, limit.step, limit.maxLimit)
            }
            .also { (formatted, shouldShowError) ->
                amount.value = formatted
                showError.value = shouldShowError
            }
        // The freshly formatted text is parsed, not the raw input, so the reported number matches
        // what the field now displays.
        onUpdated(cardProperty, CardLimits.parseDigits(amount.value), showError.value)
    }
}
