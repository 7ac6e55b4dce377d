/*
 * Decides whether a provider counts as having an authentication error. Forced calls always do.
 * Otherwise it is true only when ProductHelpers.isOpenBankingConnected accepts the provider and
 * credential, or the credential's status is AUTHENTICATION_ERROR.
 */
package app.consent4

import app.bank.logo.ProductHelpers
import credentials.Credential
import credentials.ProviderStatus
import kotlinx.coroutines.rx3.awaitFirstOrNull
import provider.ProviderDetails
import app.tink.TinkRepository

class AuthErrorChecker(private val tinkService: TinkRepository) {

    suspend fun checkAuthError(providerId: String?, isForced: Boolean): Boolean {
        if (isForced) return true

        // Only open-banking providers are kept. The emitted lists are flattened so that the first
        // (provider, credential) pair whose credential matches providerId is awaited, and finding
        // none gives false.
        val key = ProductHelpers
            .fetchFilteredProviders(tinkService, ConsentSwitchLambda(0) as (ProviderDetails) -> Boolean, false)
            .flatMapIterable(ListToIterable)
            .filter(ProviderMatcher(providerId))

        val result = key.awaitFirstOrNull() as Pair<ProviderDetails, Credential?>?
        val credential = result?.second

        return when {
            result == null || credential == null -> false
            ProductHelpers.isOpenBankingConnected(result.first, credential) -> true
            credential.status == ProviderStatus.AUTHENTICATION_ERROR -> true
            else -> false
        }
    }
}
