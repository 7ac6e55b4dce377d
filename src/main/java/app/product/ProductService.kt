package app.product

import F8.i_2
import F8.n_2
import app.payments.accounts.Product
import app.payments.accounts.ProductCategory
import app.payments.accounts.ProductList
import app.payments.accounts.ProductSubCategory
import app.personalization2.PersonalizationSettingsSource

/**
 * Loads the user's products of one [ProductCategory] at a time, each category through its own
 * source, and orders them by the user's personalization settings.
 *
 * Callers name the same few operations in several ways; the named forms below hand their work to
 * [loadProducts], [observeProducts], [observeProductOrders] and [clearCache].
 */
interface ProductService {

    /**
     * The products of [category] in the user's saved order, all in one list.
     */
    fun observeProducts(
        settingsService: PersonalizationSettingsSource,
        lightProducts: Boolean,
        category: ProductCategory
    ): n_2<ProductList>

    /**
     * The products of [category] grouped by sub-category, one pair per sub-category, each list in
     * the user's saved order.
     */
    fun observeProductOrders(
        settingsService: PersonalizationSettingsSource,
        lightProducts: Boolean,
        category: ProductCategory
    ): i_2<Pair<ProductSubCategory, ProductList>>

    /**
     * Drops the cached products of [category], so the next load fetches them again.
     */
    fun clearCache(category: ProductCategory)

    /**
     * Whether the custody products may be personalized (reordered and hidden).
     */
    fun loadCustodyProducts(): n_2<Boolean>

    /**
     * The products of [category]; with [forceRefresh] the cache is dropped first.
     */
    fun loadProducts(category: ProductCategory, forceRefresh: Boolean): n_2<ProductList>

    fun getProducts(category: ProductCategory, forceRefresh: Boolean): n_2<ProductList> =
        loadProducts(category, forceRefresh)

    fun fetchProducts(category: ProductCategory, forceRefresh: Boolean): n_2<ProductList> =
        loadProducts(category, forceRefresh)

    fun products(category: ProductCategory, forceRefresh: Boolean): n_2<ProductList> =
        loadProducts(category, forceRefresh)

    fun observeProducts(category: ProductCategory, forceRefresh: Boolean): n_2<ProductList> =
        loadProducts(category, forceRefresh)

    /**
     * The products of [category] as a plain list.
     */
    fun getCategories(category: ProductCategory, forceRefresh: Boolean): n_2<List<Product>> =
        loadProducts(category, forceRefresh).j { it.products }

    fun getProductList(
        settingsService: PersonalizationSettingsSource,
        lightProducts: Boolean,
        category: ProductCategory
    ): n_2<ProductList> = observeProducts(settingsService, lightProducts, category)

    fun getPersonalizedProducts(
        settingsService: PersonalizationSettingsSource,
        lightProducts: Boolean,
        category: ProductCategory
    ): n_2<ProductList> = observeProducts(settingsService, lightProducts, category)

    fun getProductsWithSettings(
        settingsService: PersonalizationSettingsSource,
        lightProducts: Boolean,
        category: ProductCategory
    ): i_2<Pair<ProductSubCategory, ProductList>> = observeProductOrders(settingsService, lightProducts, category)

    fun invalidate(category: ProductCategory) = clearCache(category)

    fun refresh(category: ProductCategory) = clearCache(category)

    /**
     * Drops the cached accounts and cards, the products a transfer between them changes, so both
     * are fetched again on their next load. With [includeLoans] the loans are dropped as well.
     */
    fun retrieveAllProducts(includeLoans: Boolean) {
        clearCache(ProductCategory.ACCOUNT)
        clearCache(ProductCategory.CARD)
        if (includeLoans) clearCache(ProductCategory.LOAN)
    }
}
