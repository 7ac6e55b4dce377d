package app.cards4

import kotlinx.coroutines.delay
import app.common.coroutines.b
import app.payment.tokens.TapAndPayClients

/**
 * Waits [delayMillis], then fetches the Google Pay status of [cardId] and applies it.
 */
internal class DelayedCardTokenUpdate(
    private val delayMillis: Long,
    private val viewModel: WalletCardViewModel,
    private val cardId: String,
    private val tokenStatus: TapAndPayClients,
) {
    suspend fun invoke() {
        // A delayMillis of zero or less returns at once.
        delay(delayMillis)
        try {
            val status = viewModel.googlePayTokenRefRepository.fetchCardStatus(cardId, tokenStatus).b()
            // Stored before updateGooglePayStatus runs, so the update applies the fetched status.
            viewModel.googlePayStatus = status
            viewModel.updateGooglePayStatus()
        } catch (e: Exception) {
            // A failed lookup leaves the current status unchanged.
        }
    }
}
