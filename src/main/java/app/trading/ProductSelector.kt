/*
 * Fills a SubscriptionEditPresenter2 from a product list. The first active product that has the
 * variant's default currency and passes ProductFilter.matches becomes the invoicer subscription.
 * The product found by marketCode becomes the product subscription, and then the auto-payment is
 * saved. Each field is cast where it is used, so all three must already hold the right types when
 * accept runs.
 */
package app.trading

import app.payments.accounts.Product
import app.products.CurrencyUtils
import app.products.ProductFilter
import app.products.ProductLookup
import app.identity.AutoPaymentInfo
import app.einvoice.subscription.SubscriptionEditPresenter2
import func.throwing.ThrowingConsumer

class ProductSelector(
    @JvmField
    var selection: Any?,

    @JvmField
    var marketCode: Any?,

    @JvmField
    var onSelected: Any?,
) : ThrowingConsumer<List<Product>> {

    override fun accept(products: List<Product>) {
        val selection = this.selection as SubscriptionEditPresenter2
        val matchingProduct =
            products.firstOrNull { product -> product.isActive() && CurrencyUtils.isDefaultCurrency(product.balanceText, selection.variant) && ProductFilter.matches(product, 4, true) }
        // If no product qualifies, the presenter keeps its previous invoicerSubscription.
        if (matchingProduct != null) {
            selection.invoicerSubscription = matchingProduct
        }
        val foundProduct = ProductLookup.findProductByNumber(marketCode as String, products)
        // This is assigned whatever findProductByNumber returns, so it can replace an existing
        // value.
        selection.productSubscription = foundProduct
        selection.saveAutoPayment(onSelected as AutoPaymentInfo)
    }
}
