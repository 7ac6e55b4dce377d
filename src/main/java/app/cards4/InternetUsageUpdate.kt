/*
 * Sets featureState to Loading and sends a REPLACE request with the new value to the card's
 * internet usage-limit endpoint. On success it logs an interaction, launches a card reload and
 * updates the selected card's online usage state. On failure it launches a reload without a
 * service shutdown, sets featureState to Error and logs the exception. In both cases the reload
 * runs in its own coroutine and is not awaited.
 */
package app.cards4

import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import nb.common.networking.rest.RestRequest
import app.common.coroutines.b

/**
 * Switches internet usage of the card [cardId] on or off and reloads the card afterwards.
 */
internal class InternetUsageUpdate(
    private val viewModel: WalletCardViewModel,
    private val enabled: Boolean,
    private val cardId: String,
) {
    suspend fun invoke() {
        viewModel.featureState.value = WalletCardViewModel.FeatureState.Loading
        try {
            viewModel.cardsService.createCall(
                RestRequest(
                    method = RestRequest.Method.REPLACE,
                    url = "/usage_limits/internet",
                    payload = enabled,
                ),
                cardId,
            ).b()

            // This compares the requested value with the view model's current state, so enabling a
            // card that shows as off logs "on".
            if (enabled != viewModel.hasOnlineUsage()) {
                Analytics.trackInteraction(
                    "card-online-usage-confirm",
                    InteractionEvent.ComponentType.SELECTOR,
                    if (enabled) "on" else "off",
                )
            }

            // Because this is launched, invoke continues to updateOnlineUsageState while the
            // reload sets cardState to Loading and fetches concurrently.
            viewModel.viewModelScope.launch(viewModel.ioDispatcher) {
                CardSelectLambda(
                    refreshCards = true,
                    viewModel,
                    cardId,
                    tokenStatus = null,
                ).invoke()
            }

            // Skipped when no card is selected; this call passes true as the second argument,
            // whereas CardSelectLambda passes false.
            viewModel.getSelectedCard()?.also { card ->
                viewModel.updateOnlineUsageState(
                    card,
                    true,
                    enabled,
                )
            }
        } catch (e: Exception) {
            // The card is still reloaded after a failure, but without shutting down the cards
            // service first.
            viewModel.viewModelScope.launch(viewModel.ioDispatcher) {
                CardSelectLambda(
                    refreshCards = false,
                    viewModel,
                    cardId,
                    tokenStatus = null,
                ).invoke()
            }
            viewModel.featureState.value = WalletCardViewModel.FeatureState.Error
            Analytics.logException(
                e,
                "card_online_usage_error",
                "failed to update internet usage",
            )
        }
    }
}
