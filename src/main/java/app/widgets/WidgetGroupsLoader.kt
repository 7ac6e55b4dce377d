/*
 * Maps provider groups to removable-credential items. Providers are fetched through the
 * TinkRepository and AppVariant held in the ConsumerAdapter, then awaited. Each non-empty group
 * becomes one item with a logo, a display name and its credential infos. Groups are cast
 * unchecked, so a wrong element type fails only when it is read.
 */
package app.widgets

import app.bank.logo.BankLogos
import app.bank.logo.ProductHelpers
import app.common.coroutines.CoroutineAwaiter
import credentials.Credential
import credentials.CredentialInfo
import credentials.TinkRemoveCredentialsItem
import nb.common.config.AppVariant
import app.tink.TinkRepository
import provider.ProviderDetails
import app.util3.ConsumerAdapter

@Suppress("UNCHECKED_CAST")
open class WidgetGroupsLoader(private val state: ConsumerAdapter) {

    /**
     * Empty groups are dropped first, since providers[0] below would throw on them.
     */
    open suspend fun load(): List<TinkRemoveCredentialsItem> =
        CoroutineAwaiter.await(
            ProductHelpers.fetchFilteredProviders(
                tinkService = state.first as TinkRepository,
                providerFilter = ProductHelpers.wrapVariant(state.second as AppVariant) as (ProviderDetails) -> Boolean,
                returnValue = false,
            ).toList()
        )
            // Each group holds the providers of one institution, each paired with its credential.
            .map { it as List<Pair<ProviderDetails, Credential?>> }
            .filterNot { it.isEmpty() }
            .map { providers ->
                val name = providers[0].first.name
                // Logo and name come from the first provider; a group of three providers where one
                // lacks a credential yields two CredentialInfo.
                TinkRemoveCredentialsItem(
                    BankLogos.getLogoResource(name),
                    providers[0].first.displayName,
                    ArrayList(providers.mapNotNull {
                        // Entries without a credential id are skipped
                        if (it.second?.id == null) return@mapNotNull null
                        CredentialInfo(it.second!!.id, it.first.accessType)
                    })
                )

            }
}
