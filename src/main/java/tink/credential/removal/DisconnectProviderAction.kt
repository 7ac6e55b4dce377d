/*
 * Disconnects a provider's credential, then, on success, posts a data-changed event, resets the
 * repository caches and session, and moves the shared view model's uiState to Finish or Error.
 */
package tink.credential.removal

import app.analytics2.Analytics
import app.tink.PfmDataChangedEvent
import app.util.findCredentialItem
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.update

internal class DisconnectProviderAction(
  private val viewModel: RemoveCredentialViewModel,
  private val providerName: String,
) {

  suspend operator fun invoke() {
    runCatching {
      // The order returned by the removal feeds the settings update, so a throw in either call
      // skips all success work and goes to onFailure.
      val newOrder = viewModel.removeCredentialUseCase(providerName)
      viewModel.updateSettingsUseCase(newOrder)
    }.onSuccess {
      viewModel.rxBus.post(PfmDataChangedEvent())
      viewModel.tinkService.resetCaches()
      viewModel.tinkService.clearSession()
      // Finish needs both the provider's display name and the removed credential's access type.
      findCredentialItem(providerName, viewModel.providers)?.let { item ->
        item.credentialInfos
          .find { it.credentialId == providerName }
          ?.let { info ->
            item.displayName?.let { displayName ->
              displayName to info.accessType
            }
          }
      }?.let { (displayName, accessType) ->
        viewModel.uiState.update {
          RemovalState.Finish(displayName, accessType)
        }
      } ?: viewModel.uiState.update {
        // Any missing piece (the item, a credential whose id equals providerName, or the display
        // name) yields Error even though the removal succeeded.
        RemovalState.Error
      }
    }.onFailure { throwable ->
      if (throwable is CancellationException) throw throwable
      // Cancellation is rethrown above, so only other failures are logged and shown.
      Analytics.tracker.logException(throwable, "tink_error", "disconnect provider failed")
      viewModel.uiState.update { RemovalState.Error }
    }
  }
}
