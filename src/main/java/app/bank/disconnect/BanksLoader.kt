/*
 * Sets the removal screen's state to the loaded provider list, or to the error state when the view
 * model holds no providers, using a compare-and-set loop on its state flow.
 */
package app.bank.disconnect

import tink.credential.removal.RemovalState
import tink.credential.removal.RemoveCredentialViewModel

internal class BanksLoader(
    private val receiver: RemoveCredentialViewModel
) : () -> Unit {
    override fun invoke() {
        val stateFlow = receiver.uiState
        var current: RemovalState
        // Retry until the new state is swapped in atomically.
        do {
            current = stateFlow.value
            // Read again on each retry, so a swap that loses a race uses the latest providers.
            val providers = receiver.providers
        } while (
                !stateFlow.compareAndSet(
                    current,
                    if (providers != null) {
                        RemovalState.RemoveItems(providers)
                    } else {
                        RemovalState.Error
                    }
                )
        )
    }
}
