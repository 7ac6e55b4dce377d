package tink.providers

import app.bank.logo.BankLogos
import app.bank.logo.ProductHelpers
import app.common.coroutines.CoroutineAwaiter
import app.tink.TinkRepository
import credentials.Credential
import credentials.CredentialInfo
import credentials.TinkRemoveCredentialsItem
import nb.common.config.AppVariant
import provider.ProviderDetails

/**
 * The banks connected through Tink, each with the credentials the user holds there: the items of
 * the disconnect-bank screen. Providers come grouped by financial institution (the variant's
 * providers only); the logo and display name of a group are those of its first provider, and
 * providers without a credential are left out of its credentials.
 */
class GetProvidersAndCredentials(
    private val tinkService: TinkRepository,
    private val variant: AppVariant,
) {

    suspend operator fun invoke(): List<TinkRemoveCredentialsItem> {
        val variantFilter = ProductHelpers.wrapVariant(variant)
        val groups = CoroutineAwaiter.await(
            ProductHelpers.fetchFilteredProviders(tinkService, { variantFilter(it) as Boolean }, false).toList()
        )
        return groups
            .filterNot { it.isEmpty() }
            .map { group ->
                @Suppress("UNCHECKED_CAST")
                val providers = group as List<Pair<ProviderDetails, Credential?>>
                val first = providers[0].first
                TinkRemoveCredentialsItem(
                    BankLogos.getLogoResource(first.name),
                    first.displayName,
                    ArrayList(providers.mapNotNull { (provider, credential) ->
                        credential?.let { CredentialInfo(it.id, provider.accessType) }
                    }),
                )
            }
    }
}
