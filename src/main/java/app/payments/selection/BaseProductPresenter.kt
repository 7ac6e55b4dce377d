/*
 * Loads products for every category in productFilter through ProductService and tracks each
 * category's outcome, so subclasses learn when the whole set is ready. reloadAll starts
 * loadCategory for each filtered category. Each result lands either in onProductsLoaded or,
 * through handleCategoryError, in the subclass's onCategoryError. loadedCategories holds the
 * per-category state and productsByCategory the latest lists, both guarded by the presenter's
 * monitor in the synchronized methods. productFilter must be assigned before reloadAll or the
 * state checks run.
 */
package app.payments.selection

import app.analytics2.Analytics
import app.base.BasePresenter
import mvp.BaseView
import app.common.bus.RxBus
import app.common.features.FeatureFlags
import app.network.HttpResponseException
import app.payments.accounts.Product
import app.payments.accounts.ProductCategory
import app.payments.accounts.ProductFilterMap
import app.payments.accounts.ProductList
import app.personalization2.PersonalizationSettingsSource
import app.product.ProductService
import app.product.events.ProductFetchFailedEvent
import app.security.ApiLoggable
import java.util.EnumMap
import java.util.Locale
import nb.common.config.AppVariant

/**
 * Base presenter that loads the products of each product category
 */
abstract class BaseProductPresenter<T : BaseView>(
    val variant: AppVariant,
    protected val features: FeatureFlags,
    val productService: ProductService,
    protected val personalizationSettings: PersonalizationSettingsSource?,
    val rxBus: RxBus
) : BasePresenter<T>(), ApiLoggable {

    val disposables = G8.a_2()

    protected val productsByCategory = EnumMap<ProductCategory, ProductList>(ProductCategory::class.java)
    /**
     * Per category: null while a request is pending, true once loaded, false after a subclass
     * records an error.
     */
    protected val loadedCategories = EnumMap<ProductCategory, Boolean?>(ProductCategory::class.java)

    lateinit var productFilter: ProductFilterMap

    /**
     * Every category starts pending with an empty list, so lookups in both maps always find an
     * entry.
     */
    init {
        ProductCategory.entries.forEach { category ->
            loadedCategories[category] = null
            productsByCategory[category] = ProductList()
        }
    }

    override fun destroy() {
        disposables.e()
        disposables.dispose()
        loadedCategories.clear()
        // After clearing, collectAllProducts returns an empty list.
        productsByCategory.clear()
    }

    @Synchronized
    fun reloadAll(reload: Boolean) {
        for (category in productFilter.productCategories) {
            loadCategory(category, reload)
        }
    }

    fun loadCategory(productCategory: ProductCategory, reload: Boolean) {
        d("loading ${productCategory.getName()}")
        // Resets the category to pending first, so areAllCategoriesStarted reports false until
        // this request answers.
        loadedCategories[productCategory] = null

        // When personalization settings exist, the personalized call replaces the plain one, and
        // its errors are always logged.
        if (personalizationSettings != null) {
            disposables.b(productService.getPersonalizedProducts(personalizationSettings, reload, productCategory)
                .l({ this.onProductsLoaded(productCategory, it) }) {
                    handleCategoryError(productCategory, it)
                    Analytics.tracker.logException(it, "products_error", "failed to get products with personalized order")
                })
            return
        }

        disposables.b(productService.getProducts(productCategory, reload)
            .l({ this.onProductsLoaded(productCategory, it) }) {
                handleCategoryError(productCategory, it)
                //no exception logging for "forbidden, unexpected" in case of Custody products
                if (productCategory == ProductCategory.CUSTODY && it is HttpResponseException && it.code == 403) return@l
                Analytics.tracker.logException(it, "products_error", String.format(Locale.ROOT, "failed to get ${productCategory.getName()} products"))
            })
    }

    private fun handleCategoryError(productCategory: ProductCategory, e: Throwable) {
        // The failure event is posted for every error, custody 403 included.
        this.rxBus.post(ProductFetchFailedEvent(e))
        if (productCategory == ProductCategory.CUSTODY && (e is HttpResponseException) && e.code == 403) {//in case of Custody products, proceed when "forbidden, unexpected"
            // A custody 403 counts as a loaded, empty category, so it does not block the other
            // categories.
            onProductsLoaded(productCategory, ProductList())
            return
        }
        onCategoryError(e.message, productCategory)
    }

    @Synchronized
    fun areAllCategoriesStarted(): Boolean = productFilter.productCategories.all { loadedCategories[it] != null }

    @Synchronized
    fun areAllCategoriesLoaded(): Boolean = productFilter.productCategories.all { loadedCategories[it] == true }

    abstract fun onCategoryError(errorMessage: String?, productCategory: ProductCategory)

    open fun onCategoryLoaded(productCategory: ProductCategory) {
        d("loaded $productCategory")
    }

    abstract fun onAllCategoriesLoaded()

    @Suppress("MemberVisibilityCanBePrivate")
    @Synchronized
    fun onProductsLoaded(productCategory: ProductCategory, products: ProductList) {
        d("loaded $products")
        loadedCategories[productCategory] = true
        productsByCategory[productCategory] = products
        if (areAllCategoriesLoaded()) {
            onAllCategoriesLoaded()
        } else {
            onCategoryLoaded(productCategory)
        }
    }

    /**
     * Gathers copies of every category's list in enum order, including categories outside
     * productFilter.
     */
    fun collectAllProducts(): ArrayList<Product> {
        val allProducts: MutableList<Product> = ArrayList()
        ProductCategory.entries.forEach {
            val products: List<Product> = productsByCategory[it]?.products?.toMutableList() ?: emptyList()
            allProducts.addAll(products)
        }
        // The list was created as an ArrayList, so the cast holds.
        return allProducts as ArrayList<Product>
    }
}
