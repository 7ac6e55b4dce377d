package loan.ui

import app.mvp.BasePresenter
import app.product.ProductService
import app.ui6.ResourceStringProvider
import products.view.ProductBalancesView

class ProductListPresenter(
    val productService: ProductService,
    private val stringProvider: ResourceStringProvider
) : BasePresenter<ProductBalancesView>() {
    private val products: MutableSet<Any?> = LinkedHashSet<Any?>()

    /** The texts the loan details are shown with. */
    val strings: ResourceStringProvider
        get() = stringProvider

    /** The loads the page starts through this presenter; released when it is destroyed. */
    val subscriptions = G8.a_2()

    override fun onCleared() {
        subscriptions.e()
    }

    /**
     * The base reset runs first, and then products is emptied so reuse starts without old entries.
     */
    override fun reset() {
        super.reset()
        products.clear()
    }

}
