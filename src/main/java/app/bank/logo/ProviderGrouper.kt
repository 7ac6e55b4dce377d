/*
 * Looks up each provider's credential by provider name and drops providers without one unless
 * includeUnattached is set. It then groups the remaining pairs by financial institution id,
 * keeping the input order within each group.
 */
package app.bank.logo

import credentials.Credential
import func.throwing.ThrowingBiFunction
import provider.ProviderDetails

class ProviderGrouper(val includeUnattached: Boolean) : ThrowingBiFunction<List<ProviderDetails>, Map<String, Credential>, Map<String, List<Pair<ProviderDetails, Credential?>>>> {
    /**
     * Providers that compare equal collapse into a single pair, because associateWith uses them as
     * map keys.
     */
    override fun apply(providers: List<ProviderDetails>, credentials: Map<String, Credential>): Map<String, List<Pair<ProviderDetails, Credential?>>> {
        // Pairs each provider with its credential and groups them by financial institution
        return providers.associateWith { credentials[it.name] }
            .filter { includeUnattached || it.value != null }
            .toList()
            .groupBy { it.first.financialInstitutionId }

    }
}
