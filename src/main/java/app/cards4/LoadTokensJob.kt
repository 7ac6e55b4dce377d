/*
 * Fetches the card's wearable payment tokens, keeps only the inactive ones and publishes them as
 * the view model's token content. A failure while fetching leaves the token state as it was,
 * possibly still Loading.
 */
package app.cards4

import app.common.coroutines.CoroutineAwaiter
import kotlinx.coroutines.flow.update
import app.cards4.WalletCardViewModel.TokenState

class LoadTokensJob(
    private val viewModel: WalletCardViewModel,
    private val cardId: String
) {
    suspend fun run() {
        try {
            val tokens = CoroutineAwaiter.await(viewModel.wearablesService.getCardTokenSubject(cardId, true))
                .tokens.orEmpty().filter { it.isInactive }
            viewModel.tokenState.update {
                // Replaces whatever the state held before.
                TokenState.Content(tokenList = tokens.toList())
            }
        } catch (ignore: Exception) {
            // ignore
        }
    }
}
