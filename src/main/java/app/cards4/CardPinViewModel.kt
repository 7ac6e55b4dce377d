/*
 * Holds the card PIN screen's state as a flow of CardPinState values and turns failed calls into
 * either an error state or a pending signing step. The writable state flow and the read-only
 * uiState carry the same values. handleSigningError is the only place shown that sets
 * pendingSigning: it pairs the passed block with the signing order id taken from a 409 response.
 */
package app.cards4

import androidx.lifecycle.ViewModel
import app.crypto.CryptoProvider
import app.crypto.ServiceLocator
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import nb.common.config.AppVariant
import retrofit2.HttpException

class CardPinViewModel(
    val variant: AppVariant,
    val cardId: String,
    val cardsService: ServiceLocator,
    val cardPinService: CryptoProvider
) :
    ViewModel() {

    /**
     * Set by handleSigningError when a 409 response carries a signing order id; a later error
     * without one does not reset it.
     */
    var pendingSigning: CardIdInvoker? = null
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    val state: MutableStateFlow<CardPinState> =
        MutableStateFlow(CardPinState.NoneState)
    /**
     * Read-only view of state for observers, so that all writes go through state.
     */
    val uiState: StateFlow<CardPinState> = state.asStateFlow()

    fun handleSigningError(th: Throwable, block: suspend (String?, String?) -> String) {
        val httpException = th as? HttpException
        // A 409 carrying a signing order id keeps the action pending until it is signed.
        if (httpException != null && httpException.code() == 409) {
            val response = httpException.response()
            // The header value becomes the signing order id; a 409 without this header falls
            // through to the ErrorState branch below.
            val signingOrderId = response?.headers()?.get("X-Cydalia-Signing-Required-With-Id")
            if (signingOrderId != null) {
                pendingSigning = CardIdInvoker(block, signingOrderId)
                state.update { CardPinState.SigningState(signingOrderId) }
                // Returning here skips the ErrorState update, so observers see SigningState rather
                // than an error.
                return
            }
        }
        // Any other throwable, whether or not it is an HttpException, sets ErrorState with its
        // message, which may be null.
        state.update { CardPinState.ErrorState(th.message) }
    }

    /**
     * Each subclass overrides toString with a short label that includes its field value.
     */
    sealed class CardPinState {
        data object NoneState : CardPinState() {
            override fun toString(): String {
                return "None"
            }
        }

        data class ErrorState(val errorCode: String? = null) : CardPinState() {
            override fun toString(): String {
                return "Error(errorCode=$errorCode)"
            }
        }

        data class PinState(val pin: String) : CardPinState() {
            override fun toString(): String {
                return "Pin(pin=$pin)"
            }
        }

        data class SigningState(val signingOrderId: String) : CardPinState() {
            override fun toString(): String {
                return "Signing(signingOrderId=$signingOrderId)"
            }
        }

        data object LoadingState : CardPinState() {
            override fun toString(): String {
                return "Loading"
            }
        }
    }
}
