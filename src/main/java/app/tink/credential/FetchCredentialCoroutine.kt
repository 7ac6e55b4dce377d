/*
 * Fetches the provider web flow URL and publishes it to the view model's state. With no saved
 * credential id, it requests a new connection for the saved provider name. Otherwise it checks
 * whether authentication is forced and syncs the existing credential. Both paths use one fresh
 * random callback code, and the result becomes Data holding the URL, or Error.
 */
package app.tink.credential

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import java.util.UUID

class FetchCredentialCoroutine(
    private val viewModel: ProviderViewModel
) {

    // Gets the Tink URL for a new provider or for an existing credential and publishes it.
    suspend operator fun CoroutineScope.invoke() {
        val state = viewModel.savedState
        val mutableState = viewModel.mutableState

        // Any thrown exception ends in Error instead of propagating, including requireNotNull
        // failing on a missing provider name.
        runCatching {
            val credential = state.get<String>("extra_tink_credential_id")
            val callbackCode = UUID.randomUUID().toString()
            if (credential == null) {
                val providerName = requireNotNull(state.get<String>("extra_tink_provider_name"))
                viewModel.tinkService.fetchProviderCredentials(
                    callbackCode = callbackCode,
                    providerName = providerName
                )
            } else {
                // A missing reset flag counts as false, and the same flag also sets
                // resetWebViewCookies below.
                val isAuthForced = viewModel.isAuthForcedUseCase.checkAuthError(
                    providerId = credential,
                    isForced = state.get<Boolean>("extra_tink_reset_provider_accounts") ?: false
                )
                viewModel.tinkService.syncCredentials(
                    callbackCode = callbackCode,
                    credentialId = credential,
                    appForced = isAuthForced,
                    resetWebViewCookies = state.get<Boolean>("extra_tink_reset_provider_accounts")
                        ?: false
                )
            }
        }.onSuccess { url ->
            mutableState.update { ProviderState.Data(url) }
        }.onFailure {
            mutableState.update { ProviderState.Error }
        }
    }
}
