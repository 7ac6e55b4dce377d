/*
 * Loads providers with their credentials, stores them on the view model for later lookups and
 * shows them as RemoveItems.
 */
package tink.credential.removal

import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.update

internal class LoadProvidersAction(
  private val viewModel: RemoveCredentialViewModel,
) {

  suspend operator fun invoke() = try {
    viewModel.getProvidersAndCredentialsUseCase()
      .also { viewModel.providers = it }
      .let { providers ->
        viewModel.uiState.update {
          RemovalState.RemoveItems(providers)
        }
      }
  } catch (throwable: Throwable) {
    // Rethrown so that cancellation is not turned into Error.
    if (throwable is CancellationException) throw throwable
    viewModel.uiState.update { RemovalState.Error }
  }
}
