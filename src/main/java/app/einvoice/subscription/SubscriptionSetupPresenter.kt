package app.einvoice.subscription

import app.data.finance.FinanceRepository
import app.einvoice4.AutoPaymentDetailsView
import app.identity.AutoPaymentInfo
import app.identity.Subscription
import app.payments.accounts.Product
import app.payments.accounts.ProductCategory
import app.product.ProductService
import app.products.ProductLookup
import mvp.BasePresenter

class SubscriptionSetupPresenter(
  val einvoiceService: FinanceRepository,
  val productService: ProductService
) : BasePresenter<AutoPaymentDetailsView>() {

  lateinit var subscription: Subscription
  lateinit var account: AutoPaymentInfo
  lateinit var matchedProduct: Product
  val disposables = G8.a_2()

  override fun destroy() {
    disposables.e()
  }

  /**
   * The subscription must be assigned before this call, because it reads subscriptionId.
   */
  fun loadAccountProducts() {
    getView().showLoading()
    val products = productService.loadProducts(ProductCategory.ACCOUNT, false)
    val request = products.j { ProductListAccessor(it) }.l({ accounts ->
      // The debit account of the auto payment picks the product; with no match the details are
      // shown without one and matchedProduct keeps its previous value.
      val product = ProductLookup.findProductByNumber(account.debitAccount, accounts)
      if (product != null) {
        matchedProduct = product
      }
      getView().showSubscription(subscription, product)
    }, ServiceCallFailureHandler(this))
    // Added to disposables so that destroy can release it.
    disposables.b(request)
    // Buttons are set at once, before products arrive, and enabled only when the subscription has
    // an id.
    getView().setButtonsEnabled(subscription.subscriptionId != null)
  }

  /** Cancels the automatic payment: the cancel order the service returns is then signed. */
  fun deleteAutoPayment() {
    val subscriptionId = subscription.subscriptionId ?: return
    getView().showLoading()
    val request = einvoiceService.observeEntries(subscriptionId)
      .observeOn(E8.b_2.a())
      .subscribe({ order -> getView().startSigning(order.orderId) }, { getView().showError() })
    disposables.b(request)
  }
}
