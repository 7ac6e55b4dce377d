/*
 * Handles a confirmed disconnect for one credential. It shows the in-progress state, logs a button
 * interaction, then runs the disconnect action in the view model's coroutine scope.
 */
package app.bank.disconnect

import androidx.lifecycle.viewModelScope
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import tink.credential.removal.DisconnectProviderAction
import tink.credential.removal.RemoveCredentialViewModel
import tink.credential.removal.RemovalState

internal class ConfirmDisconnectRef(
    private val receiver: RemoveCredentialViewModel
) : (String) -> Unit {
    override fun invoke(credentialId: String) {
        // The state is set before the launch, so progress shows before the disconnect starts; the
        // previous state is replaced whatever it was.
        receiver.uiState.update { RemovalState.RemoveInProgress }
        Analytics.tracker.trackInteraction(
            "Tink-Confirm-Disconnect-Aggregated-bank",
            InteractionEvent.ComponentType.BUTTON,
            null
        )
        // Runs in viewModelScope, so the disconnect is cancelled when the view model is cleared,
        // not when this call returns.
        receiver.viewModelScope.launch {
            DisconnectProviderAction(receiver, credentialId)()
        }
    }
}
