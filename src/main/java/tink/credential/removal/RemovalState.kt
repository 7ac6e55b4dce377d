/*
 * Screens of the credential removal flow: the view model starts in Loading, and the actions here
 * move it to RemoveItems, Finish or Error.
 */
package tink.credential.removal

import provider.ProviderType
import credentials.TinkRemoveCredentialsItem

internal sealed interface RemovalState {
  data object Loading : RemovalState
  data object Error : RemovalState
  data class RemoveItems(val items: List<TinkRemoveCredentialsItem>) : RemovalState
  data class ConfirmRemoval(
    val credentialId: String,
    val providerName: String,
    val accessType: ProviderType,
    val items: List<TinkRemoveCredentialsItem>,
  ) : RemovalState

  data object RemoveInProgress : RemovalState
  data class Finish(val providerName: String, val accessType: ProviderType) : RemovalState
}
