/*
 * Decides what a loan widget shows, and acts only when the widget type is PRODUCT_LOAN. It fetches
 * the user's loan products once and dismisses the view if any exist. Otherwise it looks up a
 * catalog category to offer. productsEmpty caches that first answer, so later calls skip the
 * product request and reload categories only if none was picked yet. Each request is kept in
 * subscription, and the earlier one is passed to J8.a_2.a before a new one replaces it.
 */
package accounts.widget

import app.catalog.api.CatalogService
import app.home.ui.OtherBanksActions
import app.payments.accounts.ProductCategory
import app.payments.accounts.ProductList
import app.personalization.SettingsEntry.WidgetType
import app.product.ProductService
import catalog.CatalogCategory
import catalog.CategoryList
import nb.common.networking.rest.ServiceError

class WidgetPresenter(
    private val widgetType: WidgetType,
    private val productService: ProductService,
    private val catalogService: CatalogService,
) : AbstractScreenBase<OtherBanksActions>() {
    /**
     * Stays null until a product response arrives; true means the user has no loan products and
     * false means some were returned.
     */
    var productsEmpty: Boolean? = null
    var selectedCategory: CatalogCategory? = null
        private set


    internal var subscription : M8.g_2? = null
    fun loadLoanProducts() {
        if (WidgetType.PRODUCT_LOAN == widgetType) {
            subscription?.let { J8.a_2.a(it) }
            // A failed product request leaves productsEmpty null, so the next call sends the
            // request again.
            if (productsEmpty == null) {
                view().setVisible(true)
                subscription = S8.i_2(productService.getProducts(ProductCategory.LOAN, false)) {
                    view().setVisible(false)
                }.l(
                    I8.e_2 { products: ProductList ->
                        if (products.products.toMutableList().isNotEmpty()) {
                            productsEmpty = false
                            view().dismiss()
                        } else {
                            productsEmpty = true
                            val viewActions = view()
                            viewActions.showLoading()
                            viewActions.setEnabledState(false)
                            loadCategories()
                        }
                    },
                    I8.e_2 { throwable: Throwable ->
                        val error = throwable.message
                        view().hideBanner()
                    },
                )
            } else if (productsEmpty == true) {
                val viewActions = view()
                viewActions.showLoading()
                // A category from an earlier lookup is reused; without one the view stays disabled
                // until loadCategories stores a category.
                if (selectedCategory == null) {
                    viewActions.setEnabledState(false)
                    loadCategories()
                } else {
                    viewActions.setEnabledState(true)
                }
            }
        }
    }

    /**
     * Keeps the first catalog category whose id is one of the two listed and enables the view; on
     * failure the view shows the service error text and stays disabled.
     */
    private fun loadCategories() {
        // When called from the product callback, this replaces the product request in
        // subscription.
        subscription?.let { J8.a_2.a(it) }
        // Picks the first loan category offered by the catalog, delivered on the main thread
        subscription = S8.w_2(
            catalogService
                .fetchCategories()
                .h(I8.g_2 { categories: CategoryList -> categories.categories })
                .k { category: CatalogCategory -> listOf("Hh200", "Hh220").contains(category.id) }
                .m(),
            E8.b_2.a(),
        ).l(
            I8.e_2 { category: CatalogCategory ->
                selectedCategory = category
                val viewActions = view()
                viewActions.setEnabledState(true)
            },
            I8.e_2 { throwable: Throwable ->
                val error = ServiceError.create(throwable)
                val viewActions = view()
                viewActions.showText(error.error)
            },
        )
    }
}
