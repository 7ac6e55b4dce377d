package app.widgets

import app.bank.logo.BankLogos
import app.bank.logo.ProductHelpers
import app.common.coroutines.CoroutineAwaiter
import credentials.CredentialInfo
import credentials.TinkRemoveCredentialsItem
import nb.common.config.AppVariant
import app.tink.TinkRepository
import app.util3.ConsumerAdapter

open class WidgetGroupsLoader(private val state: ConsumerAdapter) {

    /**
     * Throws ClassCastException unless state.first is a TinkRepository and state.second an
     * AppVariant. Empty provider groups are dropped first, so providers[0] below always exists.
     */
    open suspend fun load(): List<TinkRemoveCredentialsItem> =
        CoroutineAwaiter.await(
            ProductHelpers.fetchFilteredProviders(
                accountSelector = state.first as TinkRepository,
                appRegion = ProductHelpers.wrapVariant(state.second as AppVariant),
                qaAgent = false,
            ).toList()
        )
            .filterNot { it.isEmpty() }
            .map { providers ->
                val name = providers[0].first.name
                // The logo and display name come only from the group's first entry.
                TinkRemoveCredentialsItem(
                    BankLogos.getLogoResource(name),
                    providers[0].first.displayName,
                    providers.mapNotNull {
                        // Entries without a credential id are skipped
                        if (it.second?.credentialId == null) return@mapNotNull null
                        CredentialInfo(it.second!!.credentialId, it.first.accessType)
                    }
                )

            }
}
