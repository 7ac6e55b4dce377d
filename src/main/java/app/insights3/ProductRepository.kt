/*
 * Builds a flat list of UI items for account and card products, each credentials group led by a
 * header item. load pairs a fetchFilteredProviders result with products filtered to
 * SUPPORTED_TYPES and grouped by ProductMapper, then maps each group with mapProducts on the
 * default dispatcher.
 */
package app.insights3

import accountformat.AccountNumberFormatter
import app.list.HeaderItem
import app.payments.accounts.ProductCategory
import app.product2.TinkProduct
import app.concurrent.AppUtils
import app.tink.TinkRepository
import app.bank.logo.fetchFilteredProviders
import app.bank.logo.filterProducts
import app.bank.logo.wrapVariant
import nb.common.config.AppVariant
import java.util.EnumSet
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.withContext

class ProductRepository(
    private val tinkService: TinkRepository,
    private val variant: AppVariant,
) {
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default

    suspend fun load(): List<Any> = withContext(defaultDispatcher) {
        val wrapped = wrapVariant(variant)
        val pairSingle = fetchFilteredProviders(
            tinkService,
            { wrapped(it) as Boolean },
            false,
        ).toList()
        // Products grouped by the credentials they belong to
        val products = tinkService.filterProducts { it.category in SUPPORTED_TYPES }
            .toMultimap(ProductMapper)
        // The provider list is discarded; zipping only makes the result wait until both sources
        // emit.
        pairSingle.zipWith(products) { _, productsByCredentials ->
            productsByCredentials.flatMap { (credentialsId, grouped) -> mapProducts(grouped, credentialsId) }
        }
    }.await()

    /**
     * A null ownCredentialsId yields no header, so the list holds only the mapped products.
     */
    fun mapProducts(products: Collection<TinkProduct>, ownCredentialsId: String?): List<Any> {
        val header: List<Any> = listOfNotNull(ownCredentialsId?.let { HeaderItem(it) })
        return header + products.map { product ->
            // Accounts show their number formatted for the app variant
            val mapped = if (product.category == ProductCategory.ACCOUNT) {
                // Only account products get their displayNumber reformatted for the variant; other
                // categories pass through unchanged.
                product.copy(
                    displayNumber = AccountNumberFormatter.formatForVariant(product.displayNumber, variant)
                )
            } else product
            AppUtils.toUiState(mapped)
        }
    }

    companion object {
        /**
         * Categories kept by load; any other product is filtered out before grouping.
         */
        val SUPPORTED_TYPES = EnumSet.of(ProductCategory.ACCOUNT, ProductCategory.CARD)
    }

}
