package app.bank.logo

import app.product2.TinkProduct
import app.tink.TinkRepository
import io.reactivex.rxjava3.core.Single
import nb.common.config.AppVariant

/**
 * The Tink products that [productFilter] keeps, grouped by the id of the credentials they belong
 * to. The variant's providers are loaded alongside, so the result comes only once both have
 * arrived; only the grouped products make it up.
 */
internal fun TinkRepository.loadProviderAccounts(
    variant: AppVariant,
    productFilter: (TinkProduct) -> Boolean
): Single<Map<String, List<TinkProduct>>> {
    val wrapped = wrapVariant(variant)
    val providers = fetchFilteredProviders(this, { wrapped(it) as Boolean }, false).toList()
    val products = filterProducts(productFilter).toMultimap { it.credentialsId }
    return providers.zipWith(products) { _, productsByCredentials ->
        productsByCredentials.mapValues { (_, grouped) -> grouped.toList() }
    }
}
