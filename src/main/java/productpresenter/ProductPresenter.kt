package productpresenter

import accountlist.NavigableView
import app.payments.accounts.ProductCategory
import app.product.ProductService

/**
 * Presenter of the account product page (AccountProductOverviewFragment): loads the account with
 * the page's product id. The page switches tracking off once it has sent its page view.
 */
class ProductPresenter(
    productService: ProductService
) : app.product.detail.ProductPresenter<NavigableView>(productService) {

    /** Whether the page may still track; true until the page turns it off. */
    private var tracking = true

    fun setTrackingEnabled(enabled: Boolean) {
        tracking = enabled
    }

    fun isTrackingEnabled(): Boolean = tracking

    override fun createProductQuery(): ProductCategory = ProductCategory.ACCOUNT
}
