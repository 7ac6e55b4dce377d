/*
 * Saves each edited limit of one card with one REPLACE request per limit type, moving the load
 * state from Loading to Done or Error. It first logs a confirm interaction naming the limit types.
 * It then sends the requests one after another.
 */
package app.cards4

import app.analytics2.Analytics
import app.analytics2.CustomData
import app.analytics2.InteractionEvent
import app.card.display.CardLimits
import kotlinx.coroutines.flow.update
import nb.common.networking.rest.RestRequest
import app.common.coroutines.b

public suspend fun CardLimitViewModel.saveCardLimits(cardId: String) {
    loadState.update { CardLimitViewModel.LoadState.Loading }
    try {
        Analytics.trackInteraction(
            "card-daily-limits-confirm",
            InteractionEvent.ComponentType.BUTTON,
            customData = CustomData().apply {
                putString("settings", CardLimits.joinLimitTypeNames(formattedLimits.value.keys))
            }
        )

        // An exception in any request skips the remaining entries and jumps to the catch block;
        // requests already sent are not undone here.
        formattedLimits.value.forEach { (limitType, formattedLimit) ->
            cardsService
                .createCall(
                    RestRequest(
                        RestRequest.Method.REPLACE,
                        limitType.path(),
                        formattedLimit.formattedLimit
                    ), cardId
                )
                .b()
        }
        loadState.update { CardLimitViewModel.LoadState.Done }
        // The edit state goes back to Initial only after every request has succeeded.
        editState.update { CardLimitViewModel.EditState.Initial }
    } catch (e: Exception) {
        // The card is reloaded before Error is set.
        loadCard(cardId)
        loadState.update { CardLimitViewModel.LoadState.Error }
        Analytics.logException(
            e,
            "card_daily_limits_error",
            "failed to update card limits",
            customData = null
        )
    }
}
