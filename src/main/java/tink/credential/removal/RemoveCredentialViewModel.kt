/*
 * Holds the collaborators and mutable state that the removal actions read and write, since each
 * action receives this view model instead of separate dependencies.
 */
package tink.credential.removal

import app.common.bus.RxBus
import app.tink.TinkRepository
import app.util.toStateFlow
import androidx.lifecycle.ViewModel
import credentials.TinkRemoveCredentialsItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import tink.credential.RemoveCredentialUseCase
import tink.credential.usecase.UpdateSettingsUseCase
import tink.providers.GetProvidersAndCredentials

internal class RemoveCredentialViewModel(
  val tinkService: TinkRepository,
  val rxBus: RxBus,
  val getProvidersAndCredentialsUseCase: GetProvidersAndCredentials,
  val removeCredentialUseCase: RemoveCredentialUseCase,
  val updateSettingsUseCase: UpdateSettingsUseCase,
) : ViewModel() {

  /**
   * Null until LoadProvidersAction succeeds; DisconnectProviderAction reads it to find the display
   * data for Finish.
   */
  var providers: List<TinkRemoveCredentialsItem>? = null

  val uiState = MutableStateFlow<RemovalState>(RemovalState.Loading)
  val state: StateFlow<RemovalState> = uiState.toStateFlow()
}
