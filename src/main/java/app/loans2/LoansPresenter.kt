/*
 * Drives the loan product page by loading the loan for productId through loansService and passing
 * it to the view. It reloads with cache invalidation whenever a signing-complete or
 * payment-complete event arrives on the bus. The presenter listens to the bus only between attach
 * and detach. loadProduct casts the view, so it needs an attached view.
 */
package app.loans2

import app.common.bus.RxBus
import app.common.bus.Subscribe
import app.events.MwaSigningCompleteEvent
import app.loans3.LoansService
import app.payment6.PaymentCompleteEvent
import app.payments.accounts.ProductCategory
import app.payments.contract.WidgetCallbacks
import app.product.ProductService
import app.product.detail.ProductPresenter
import products.view.ProductPageView

class LoansPresenter(
    private val productService: ProductService,
    val loansService: LoansService,
    private val rxBus: RxBus
) : ProductPresenter<WidgetCallbacks>(productService) {

    override fun attach(view: WidgetCallbacks) {
        super.attach(view)
        // Registering after super.attach means any bus event that triggers loadProduct finds the
        // view already set.
        rxBus.register(this)
    }

    override fun detach() {
        super.detach()
        disposables.e()
        // Unregistering stops the @Subscribe handlers below from reloading after the view is gone.
        rxBus.unregister(this)
    }

    override fun createProductQuery(): ProductCategory {
        return ProductCategory.LOAN
    }

    /**
     * With refresh true, the loan cache is invalidated before observing. Success hides loading and
     * hands the loan to the view, and any error goes to onLoadFailed.
     */
    override fun loadProduct(refresh: Boolean) {
        if (refresh) {
            loansService.invalidate()
        }
        (view as WidgetCallbacks).showLoading()
        (view as WidgetCallbacks).hideFailedError()

        val disposable = loansService.observeLoan(productId)
            .subscribe(
                { data ->
                    (view as ProductPageView).hideLoading()
                    (view as ProductPageView).onProductLoaded(data as app.payments.accounts.Product)
                },
                { throwable ->
                    onLoadFailed()
                }
            )
        // Keeps the subscription in disposables alongside the presenter's other subscriptions.
        disposables.add(disposable)
    }

    /**
     * Both completion events clear the loan and account product data and then reload with refresh
     * true, which invalidates loansService once more.
     */
    @Subscribe
    fun onAccountEvent(event: MwaSigningCompleteEvent) {
        loansService.invalidate()
        productService.invalidate(ProductCategory.ACCOUNT)
        productService.invalidate(ProductCategory.LOAN)
        loansService.invalidate()
        loadProduct(true)
    }

    @Subscribe
    fun onPaymentEvent(event: PaymentCompleteEvent) {
        loansService.invalidate()
        productService.invalidate(ProductCategory.ACCOUNT)
        productService.invalidate(ProductCategory.LOAN)
        loansService.invalidate()
        loadProduct(true)
    }
}
