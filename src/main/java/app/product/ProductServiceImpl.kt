/*
 * Builds each product category's list from a category-specific presenter, looked up through Koin
 * by a category qualifier, and orders it with the user's personalization settings.
 * observeProductOrders zips the loaded products with product orders built from those settings. It
 * tags each product with a subcategory and an order number, sorts by both and groups the result
 * per subcategory. observeProducts flattens those groups back into one list, and the cache, load
 * and custody calls delegate to the same presenter.
 */
package app.product

import android.annotation.SuppressLint
import app.di.categoryQualifier
import app.payments.accounts.Product
import app.payments.accounts.ProductCategory
import app.payments.accounts.ProductList
import app.payments.accounts.ProductSubCategory
import app.personalization.PersonalizationSettings
import app.personalization.ProductOrder
import app.personalization2.PersonalizationSettingsSource
import F8.i_2
import F8.n_2
import F8.o_2
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.core.Single
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

@SuppressLint("CheckResult")
class ProductServiceImpl : ProductService, KoinComponent {

    override fun observeProducts(
            settingsService: PersonalizationSettingsSource,
            lightProducts: Boolean,
            category: ProductCategory
    ): n_2<ProductList> {
        // The flattened list keeps the grouped order: subcategories in sorted order, and within
        // each one, products by ascending order number.
        return observeProductOrders(settingsService, lightProducts, category)
                .flatMapIterable { it.second.products }
                .toList()
                .map { productList -> ProductList(products = productList) }
                .asSingle()
    }

    override fun observeProductOrders(
            settingsService: PersonalizationSettingsSource,
            lightProducts: Boolean,
            category: ProductCategory
    ): i_2<Pair<ProductSubCategory, ProductList>> {

        // lightProducts is passed as loadProducts' forceRefresh flag, so true clears the
        // category's cached products before its state is observed.
        val productList: Single<List<Product>> = loadProducts(category, lightProducts).map(ProductList::products)
        // An empty order list from the settings falls back to the presenter's default orders, so
        // products are still ranked when the user has saved none.
        val personalizationSettings = (settingsService.settingsFlow as n_2<PersonalizationSettings>).map { resolveService(category).buildItems(it) }.map { handleEmptyOrder(it, category) }

        return Single.zip(productList, personalizationSettings, { products, productOrders ->
            val hasEnoughProducts = resolveService(category).hasEnoughProducts(products)
            products.map { product ->
                val productOrder: ProductOrder = productOrders.find { it.productId == product.id } ?: DEFAULT_ORDER
                val isSubCategoryVisible = product.settings?.let { resolveService(category).isSubCategoryVisible(it) } == true
                val subCategory: ProductSubCategory =
                        if (hasEnoughProducts || isSubCategoryVisible)
                            // A product without settings falls back to the subcategory whose name
                            // matches the category's name.
                            product.settings ?: ProductSubCategory.valueOf(category.name)
                        else ProductSubCategory.valueOf(category.name)
                CategoryKey(subCategory, productOrder.order) to product
            }
        })
                .flattenAsObservable { it }
                .sorted(compareBy<Pair<CategoryKey, Product>>({ it.first.subCategory }, { it.first.order }))
                .toMultimap<ProductSubCategory, Product>({ it.first.subCategory }, { it.second }, { LinkedHashMap() })
                .flattenAsObservable { it.entries }
                .map { (subCategory, products) -> subCategory to ProductList(products = products.toList()) }
                .asObservable()
    }

    override fun clearCache(category: ProductCategory) {
        resolveService(category).refresh()
    }

    private fun resolveService(category: ProductCategory): BaseProductPresenter {
        return get<BaseProductPresenter>(categoryQualifier(category))
    }

    override fun loadCustodyProducts(): n_2<Boolean> {
        return resolveService(ProductCategory.CUSTODY).reset()
    }

    override fun loadProducts(category: ProductCategory, forceRefresh: Boolean): n_2<ProductList> {
        if (forceRefresh) clearCache(category)
        return resolveService(category).observeState()
    }

    private fun handleEmptyOrder(productOrders: List<ProductOrder>, category: ProductCategory): List<ProductOrder> {
        return if (productOrders.isEmpty()) resolveService(category).defaultProductOrders() else productOrders
    }

    companion object {
        private val DEFAULT_ORDER = ProductOrder("-1", Int.MAX_VALUE, null)
    }

    /**
     * Sort and grouping key holding a product's resolved subcategory and its order number.
     */
    class CategoryKey(
            val subCategory: ProductSubCategory,
            val order: Int
    )
}

/**
 * This Single under the minified type that the service's callers subscribe to.
 */
private fun <T : Any> Single<T>.asSingle(): n_2<T> = this as? n_2<T> ?: object : n_2<T>() {
    override fun m(observer: o_2<in T>) {
        this@asSingle.subscribe(observer)
    }
}

/**
 * This Observable under the minified type that the service's callers subscribe to.
 */
private fun <T : Any> Observable<T>.asObservable(): i_2<T> = this as? i_2<T> ?: object : i_2<T>() {
    override fun subscribeActual(observer: Observer<in T>) {
        this@asObservable.subscribe(observer)
    }
}
