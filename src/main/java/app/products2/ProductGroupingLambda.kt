/*
 * Reads the consent state and, only when consent succeeded, builds a ProductListTinkData listing
 * each provider's credentials with their visible products of the requested categories. Every other
 * outcome is returned unchanged, including ConsentNotAvailable(false) when the context has no
 * request.
 */
package app.products2

import app.consent4.ConsentOutcome
import app.consent4.consentState
import app.payments.accounts.ProductCategory
import credentials.ProviderStatus
import kotlinx.coroutines.CoroutineScope
import provider.ProviderType

class ProductGroupingLambda(
    val productTypes: List<ProductCategory>,
    val context: ProductGroupingContext
) {
    suspend operator fun invoke(scope: CoroutineScope): ConsentOutcome {
        val outcome: ConsentOutcome = context.request?.consentState() ?: ConsentOutcome.ConsentNotAvailable(false)
        if (outcome is ConsentOutcome.ConsentSuccess) {
            val groupedDataList = ArrayList<GroupedTinkData>()
            // Visible products of the requested categories, keyed by the credentials they belong to
            val productsByCredentials = outcome.products
                .filter { productTypes.contains(it.category) && it.isHidden != true }
                .groupBy { it.credentialsId }
            val providerCredentials = outcome.providersWithCredentials
            for (group in providerCredentials) {
                for (pair in group) {
                    val products = productsByCredentials[pair.second?.id]
                    val provider = pair.first
                    // A pair with null credentials is skipped even when products were found for
                    // it.
                    val credentials = pair.second ?: continue
                    // Open banking credentials that need re-authentication are listed even without products
                    if (!products.isNullOrEmpty() ||
                        (productTypes.contains(ProductCategory.ACCOUNT) || productTypes.contains(ProductCategory.CARD)) &&
                        provider.accessType == ProviderType.OPEN_BANKING &&
                        credentials.status == ProviderStatus.AUTHENTICATION_ERROR
                    ) {
                        // && binds tighter than ||. An entry is added when it has products, or
                        // when accounts or cards were requested and an open banking credential has
                        // an authentication error. Example: with types [LOAN], such a credential
                        // that has no loans adds nothing.
                        groupedDataList.add(
                            GroupedTinkData(
                                provider,
                                credentials,
                                products?.sortedBy { it.category } ?: emptyList()
                            )
                        )
                    }
                }
            }
            // noProviders only reports whether providersWithCredentials was empty, so it can be
            // false while groupedDataList is empty.
            return ProductListTinkData(
                groupedDataList,
                outcome.partnerUserStatus,
                outcome.enrolStatus,
                providerCredentials.isEmpty()
            )
        }
        return outcome
    }
}
