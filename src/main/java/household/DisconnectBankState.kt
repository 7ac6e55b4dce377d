package household

import model.Bank
import provider.CredentialSource

/**
 * State of the disconnect-bank dialog: loading, the list of connected banks, the confirmation
 * for one credential, the running disconnect, its result, or closed.
 */
sealed class DisconnectBankState {
    data object Loading : DisconnectBankState()

    data class Content(val banks: List<Bank>) : DisconnectBankState()

    data class ConfirmDisconnect(
        val credentialId: String,
        val bankName: String?,
        val source: CredentialSource?,
        val banks: List<Bank>,
    ) : DisconnectBankState()

    data object Disconnecting : DisconnectBankState()

    data class Disconnected(val bankName: String?, val source: CredentialSource?) : DisconnectBankState()

    data object Closed : DisconnectBankState()
}
