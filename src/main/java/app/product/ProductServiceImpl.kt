package app.product

import android.annotation.SuppressLint
import app.di.categoryQualifier
import app.payments.accounts.Product
import app.payments.accounts.ProductCategory
import app.payments.accounts.ProductList
import app.payments.accounts.ProductSubCategory
import app.personalization.ProductOrder
import app.personalization2.PersonalizationSettingsSource
import app.rx.Observable
import io.reactivex.rxjava3.core.Single
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Silences lint warnings about unused Rx return values in this class.
 */
@SuppressLint("CheckResult")
class ProductServiceImpl : ProductService, KoinComponent {

    override fun observeProducts(
            settingsService: PersonalizationSettingsSource,
            lightProducts: Boolean,
            category: ProductCategory
    ): Single<ProductList> {
        // Joins all sub-category lists into one ProductList, keeping the sub-category-then-order
        // sequence.
        return observeProductOrders(settingsService, lightProducts, category)
                .flatMapIterable { it.second.productList }
                .toList()
                .map { productList -> ProductList(productList = productList) }
    }

    override fun observeProductOrders(
            settingsService: PersonalizationSettingsSource,
            lightProducts: Boolean,
            category: ProductCategory
    ): Observable<Pair<ProductSubCategory, ProductList>> {

        val productList: Single<List<Product>> = loadProducts(category, lightProducts).map(ProductList::productList)
        // If no order is saved, the category's default orders are used instead.
        val personalizationSettings = settingsService.settingsFlow.map { it.productOrders }.map { handleEmptyOrder(it, category) }

        return Single.zip(productList, personalizationSettings, { products, productOrders ->
            val hasEnoughProducts = resolveService(category).hasEnoughProducts(products)
            products.map { product ->
                val productOrder: ProductOrder = productOrders.find { it.productId == product.id } ?: DEFAULT_ORDER
                val isSubCategoryVisible = resolveService(category).isSubCategoryVisible(product.settings)
                val subCategory: ProductSubCategory =
                        if (hasEnoughProducts || isSubCategoryVisible)
                            product.settings
                        else ProductSubCategory.valueOf(category.name)
                CategoryKey(subCategory, productOrder.order) to product
            }
        })
                .flattenAsObservable { it }
                .sorted(compareBy<Pair<CategoryKey, Product>>({ it.first.subCategory }, { it.first.order }))
                .toMultimap<ProductSubCategory, Product>({ it.first.subCategory }, { it.second }, { LinkedHashMap() })
                .flattenAsObservable { it.entries }
                .map { (subCategory, products) -> subCategory to ProductList(productList = products.toList()) }
    }

    override fun clearCache(category: ProductCategory) {
        resolveService(category).clearCache()
    }

    private fun resolveService(category: ProductCategory): CardTypeOptionUpdateScope {
        // Koin throws if no scope is bound for this category's qualifier.
        return get<CardTypeOptionUpdateScope>(categoryQualifier(category))
    }

    override fun loadCustodyProducts(): Single<Boolean> {
        return resolveService(ProductCategory.CUSTODY).isPersonalizationEnabled()
    }

    override fun loadProducts(category: ProductCategory, forceRefresh: Boolean): Single<ProductList> {
        if (forceRefresh) clearCache(category)
        return resolveService(category).loadProducts()
    }

    private fun handleEmptyOrder(productOrders: List<ProductOrder>, category: ProductCategory): List<ProductOrder> {
        return if (productOrders.isEmpty()) resolveService(category).defaultProductOrders() else productOrders
    }

    companion object {
        private val DEFAULT_ORDER = ProductOrder("-1", Int.MAX_VALUE, null)
    }

    class CategoryKey(
            val subCategory: ProductSubCategory,
            val order: Int
    )
}
