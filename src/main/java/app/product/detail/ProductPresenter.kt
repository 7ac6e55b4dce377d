/*
 * Loads one product by id from ProductService within a category each subclass defines, then hands
 * it to the view. Each load subscription is kept in a shared container that destroy releases.
 * openProduct writes the id before loading, which orders the lateinit write ahead of its first
 * read.
 */
package app.product.detail

import app.base.BasePresenter
import app.payments.accounts.Product
import app.payments.accounts.ProductCategory
import app.product.ProductService
import products.view.ProductPageView

abstract class ProductPresenter<T : ProductPageView>(
    private val productService: ProductService
) : BasePresenter<T>() {

    /**
     * Read by the id predicate in loadProduct, so reading it before openProduct or a direct
     * assignment throws.
     */
    lateinit var productId: String
    var product: Product? = null
    protected val disposables = G8.a_2()

    /**
     * Open so subclasses can replace the default error display; the failure lambda in loadProduct
     * calls it.
     */
    open fun onLoadFailed() {
        view().showError()
    }

    /**
     * Final so subclasses cannot skip releasing the subscriptions.
     */
    final override fun destroy() {
        disposables.e()
    }

    open fun loadProduct(showLoading: Boolean) {
        val disposable = productService.getProducts(
            createProductQuery(),
            showLoading
        )
            .h { o -> o.products.toMutableList() }
            .k { i -> i.id == productId }
            .m()
            .l(
                { i ->
                    product = i
                    // The product is cached before the view is notified, so view callbacks can
                    // read it.
                    view().hideLoading()
                    view().onProductLoaded(i)
                },
                { onLoadFailed() })
        disposables.b(disposable)
    }

    open fun openProduct(productId: String) {
        this.productId = productId
        loadProduct(false)
    }

    abstract fun createProductQuery(): ProductCategory
}
