package app.product

import F8.n_2
import app.payments.accounts.ProductCategory
import app.payments.accounts.ProductList

/**
 * The user's products of one [category], as Koin provides them under the category's tag (the
 * cards module registers the CARD catalog beside the CARD [BaseProductPresenter]). Loads through
 * the [ProductService] and drops that category's cache on [refresh].
 */
class ProductCatalog(
    private val productService: ProductService,
    val category: ProductCategory,
) {

    /** The products of [category]; with [forceRefresh] the cached list is dropped first. */
    fun products(forceRefresh: Boolean): n_2<ProductList> =
        productService.loadProducts(category, forceRefresh)

    /** Drops the cached products of [category], so the next load fetches them again. */
    fun refresh() {
        productService.clearCache(category)
    }
}
