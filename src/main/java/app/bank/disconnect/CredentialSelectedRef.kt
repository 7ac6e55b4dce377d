package app.bank.disconnect

import kotlinx.coroutines.flow.update
import tink.credential.removal.RemovalState
import tink.credential.removal.RemoveCredentialViewModel

/**
 * A tapped credential of the disconnect-bank list: asks to confirm its removal, as tapping a
 * connection in [AccountTransactionsView] does. Only a list that is showing (RemoveItems, or the list
 * under an open confirmation) can be tapped; a credential id no listed connection holds changes
 * nothing.
 */
internal class CredentialSelectedRef(
    private val receiver: RemoveCredentialViewModel
) : (String) -> Unit {
    override fun invoke(credentialId: String) {
        receiver.uiState.update { current ->
            val items = when (current) {
                is RemovalState.RemoveItems -> current.items
                is RemovalState.ConfirmRemoval -> current.items
                else -> return@update current
            }
            val item = items.firstOrNull { connection ->
                connection.credentialInfos.any { it.credentialId == credentialId }
            } ?: return@update current
            val credential = item.credentialInfos.first { it.credentialId == credentialId }
            RemovalState.ConfirmRemoval(
                credentialId = credential.credentialId,
                providerName = item.displayName,
                accessType = credential.accessType,
                items = items,
            )
        }
    }
}
