/*
 * Sets the view model's card state to Loading, then fetches the card from the cards service and
 * publishes either Content or Error. Depending on remote config and feature flags, it also starts
 * background token and card-selection jobs first. All state is shared through the view model:
 * cardState, googlePayStatus and the selected card. The Google Pay step runs only after the card
 * has loaded and only when tokenStatus is non-null.
 */
package app.cards4

import app.analytics2.Analytics
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import nb.common.config.FeatureFlag
import app.common.coroutines.b
import app.remoteconfig.RemoteConfigKey
import app.payment.tokens.TapAndPayClients

/**
 * Loads the card [cardId] into the card state. When a [tokenStatus] is given,
 * it also refreshes the Google Pay status of the selected card.
 */
internal class CardSelectLambda(
    private val refreshCards: Boolean,
    private val viewModel: WalletCardViewModel,
    private val cardId: String,
    private val tokenStatus: TapAndPayClients?,
) {
    suspend fun invoke() {
        if (refreshCards) {
            // InternetUsageUpdate passes true here after a successful change and false after a
            // failed one.
            viewModel.cardsService.shutdown()
        }

        // Loading is set before the fetch so observers see it while the call suspends; the
        // try/catch below replaces it with Content or Error.
        viewModel.cardState.value = WalletCardViewModel.CardState.Loading

        if (viewModel.remoteConfig.isEnabled(RemoteConfigKey.WEARABLES_BANNER)) {
            // These jobs run concurrently on the IO dispatcher and are not awaited, so their
            // outcome never reaches cardState or the catch below.
            viewModel.viewModelScope.launch(viewModel.ioDispatcher) {
                LoadTokensJob(viewModel, cardId).run()
            }
        }

        if (viewModel.features.isEnabled(FeatureFlag.CLICK_TO_PAY_V2)) {
            viewModel.viewModelScope.launch(viewModel.ioDispatcher) {
                SelectCardJob(viewModel, cardId).run()
            }
        }

        try {
            val card = viewModel.cardsService.getRepository(cardId).b()
            viewModel.cardState.value = WalletCardViewModel.CardState.Content(card)

            // A null internetUsage counts as disabled.
            val isEnabled = card.internetUsage?.isEnabled() ?: false
            viewModel.updateOnlineUsageState(card, false, isEnabled)
            if (tokenStatus != null) {
                // The id comes from getSelectedCard, not cardId; if that returns null, no Google
                // Pay update happens.
                viewModel.getSelectedCard()?.id?.also { id ->
                    if (viewModel.features.isEnabled(FeatureFlag.GOOGLE_PAY)) {
                        // A stored status is reapplied directly; a fetch with zero delay is
                        // launched only when none is stored yet.
                        if (viewModel.googlePayStatus != null) {
                            viewModel.updateGooglePayStatus()
                        } else {
                            viewModel.viewModelScope.launch(viewModel.ioDispatcher) {
                                DelayedCardTokenUpdate(delayMillis = 0L, viewModel, id, tokenStatus).invoke()
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception from the fetch or the later steps ends in Error, even after Content
            // was already set.
            viewModel.cardState.value = WalletCardViewModel.CardState.Error
            Analytics.logException(e, "cards_error", "failed to get card")
        }
    }
}
