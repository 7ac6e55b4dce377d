/*
 * Turns a signing activity result into presenter state after first setting LoadingState. RESULT_OK
 * (-1) takes the intent's "code" extra, passes it to pendingSigning and publishes the returned
 * string as PinState. A code of 0 resets to NoneState, and 1 publishes ErrorState with the
 * intent's error code. Any other code leaves LoadingState, and pendingSigning is cleared at the
 * end.
 */
package app.cards4

import android.content.Intent
import app.cards4.CardPinViewModel.CardPinState
import nb.features.authentication.signing.SigningActivity

class SigningResultHandler(
    private val presenter: CardPinViewModel,
    private val resultCode: Int,
    private val resultIntent: Intent?,
) {
    suspend fun handle() {
        val state = presenter.state
        do {
            val read = state.value
        } while (!state.compareAndSet(read, CardPinState.LoadingState))
        if (resultCode != -1) {
            if (resultCode == 0) {
                do {
                    val read = state.value
                } while (!state.compareAndSet(read, CardPinState.NoneState))
            }
            if (resultCode == 1) {
                do {
                    val read = state.value
                    val key = SigningActivity.SigningIntents.getErrorCode(resultIntent)
                } while (!state.compareAndSet(read, CardPinState.ErrorState(key)))
            }
        } else {
            try {
                val code = resultIntent?.getStringExtra("code")
                    ?: throw IllegalArgumentException("Signing code is required")
                val signPayload = presenter.pendingSigning
                    ?: throw IllegalArgumentException("Signing must be started first")
                val signed = signPayload(code)
                do {
                    val read = state.value
                } while (!state.compareAndSet(read, CardPinState.PinState(signed)))
            } catch (error: Exception) {
                do {
                    val read = state.value
                    val errorMessage = error.message
                } while (!state.compareAndSet(read, CardPinState.ErrorState(errorMessage)))
            }
        }
        // Cleared once the result is handled so a later result cannot rerun this signing.
        presenter.pendingSigning = null
    }
}
