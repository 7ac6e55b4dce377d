/*
 * Returns open products of one category whose credentials pass a filter, read from the consent
 * state. A restricted variant gets an empty list without the consent call. A consent error throws,
 * and any other outcome yields an empty list.
 */
package notifications5

import app.consent4.ConsentOutcome
import app.consent4.consentState
import app.payments.accounts.ProductCategory
import app.product2.TinkProduct
import credentials.ProviderStatus
import java.util.Objects
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import provider.ProviderType

internal class PaymentFilterLambda(
    private val productCategory: ProductCategory,
    private val config: TinkDataConfig
) {

    suspend operator fun invoke(): List<TinkProduct> {
        Objects.toString(productCategory)
        if (config.variant.isRestricted) {
            return emptyList()
        }

        // consentState runs on the dispatcher supplied by the consent dependencies.
        val consentUseCaseResult = withContext(
            config.getTinkDataUseCase.dispatcher
        ) { config.getTinkDataUseCase.consentState() }

        return when (consentUseCaseResult) {
            is ConsentOutcome.ConsentError -> throw Exception()
            is ConsentOutcome.ConsentSuccess -> {
                val filteredBankingProducts = consentUseCaseResult.products.filterNot { it.closed }
                // groupBy only creates non-empty groups, so any non-null lookup below is
                // non-empty.
                val filteredIdMap = filteredBankingProducts.groupBy { credential -> credential.credentialsId }

                val authenticationErrors = consentUseCaseResult.providersWithCredentials.flatMap { list ->
                    list.filter { (provider, credential) ->
                        val products = credential?.let { filteredIdMap[it.id] }
                        // Because of that, a pair passes exactly when its credential is non-null
                        // and owns an open product; access type and credential status never change
                        // the result. A credential listed in several pairs adds its products more
                        // than once.
                        credential != null && ((products?.isNotEmpty() == true) || provider.accessType != ProviderType.OPEN_BANKING || credential.status != ProviderStatus.AUTHENTICATION_ERROR) && products != null
                    }
                }
                    .mapNotNull { (_, credential) -> credential?.let { credential -> filteredIdMap[credential.id] } }
                    .flatten()

                authenticationErrors.filter { it.category == productCategory }
            }
            else -> emptyList()
        }
    }
}
