/*
 * Drives the screen for one e-invoice subscription: showing it, naming its auto-payment account,
 * and the order-signing flow for deleting it. fetchSubscriptionDetails observes orders from the
 * repository's observeBalance and has the view start signing each one. The signing result returns
 * through handleActivityResult, which updates the record with the returned order reference and
 * code. subscription must be assigned before these methods reach it, or the lateinit access
 * throws.
 */
package app.einvoice.subscription

import android.content.Intent
import app.account.RxHelpers
import app.actions3.CallbackAdapter
import app.analytics2.Analytics
import app.cache.task.NoOpAction
import app.chat.DeferredAction
import app.common.features.FeatureFlags
import app.data.finance.FinanceRepository
import app.einvoice4.SubscriptionView2
import app.identity.AutoPaymentInfo
import app.identity.CodeValue
import app.identity.ReceiverOrder
import app.identity.Subscription
import app.cydalia.internal.DispatchRunnable
import app.payments.accounts.ProductCategory
import app.payments.accounts.ProductList
import app.product.ProductService
import app.products.ProductLookup
import mvp.BasePresenter
import nb.common.config.FeatureFlag
import nb.common.networking.rest.ServiceError
import io.reactivex.rxjava3.internal.functions.Functions

class SubscriptionDetailPresenter(
  val features: FeatureFlags,
  val einvoiceService: FinanceRepository,
  val productService: ProductService
) : BasePresenter<SubscriptionView2>() {

  lateinit var subscription: Subscription
  /**
   * Holds the observer of the latest fetch so the next fetch can dispose it before starting
   * another.
   */
  var pendingRequest: G8.b_2? = null
  /** The running load of the full subscription; the view disposes it when its view is destroyed. */
  var disposable: io.reactivex.rxjava3.disposables.Disposable? = null

  /**
   * Example: autoPaymentInfo set and the autopay management flag off gives the fixed
   * showDeleteError. The flag on, or no auto payment, shows the service's own error text.
   */
  fun onDeleteError(error: Throwable) {
    val serviceError = ServiceError.fromThrowable(error)
    Analytics.tracker.logError(error, "einvoicemanagement_error", "delete subscription failed", serviceError.error)
    if (subscription.autoPaymentInfo != null) {
      val flag = FeatureFlag.EINVOICE_MANAGEMENT_AUTOPAY
      if (!features.isEnabled(flag)) {
        getView().showDeleteError()
        return
      }
    }

    getView().showErrorMessage(serviceError.error)
  }

  fun openSubscription() {
    getView().showSubscription(subscription)
  }

  fun handleActivityResult(intent: Intent?, requestCode: Int) {
    // Nothing happens unless the intent carries both an order_reference and a code extra and the
    // subscription has an id; other request codes are ignored.
    if (intent != null) {
      val orderReference = intent.getStringExtra("order_reference")
      if (orderReference != null) {
        val code = intent.getStringExtra("code")
        if (code != null) {
          val service = einvoiceService
          when (requestCode) {
            3519 -> {
              val subscriptionId = subscription.subscriptionId
              if (subscriptionId != null) {
                getView().showLoading()
                // Once the order is signed, the subscription is deleted
                val completable = service.updateRecord(subscriptionId, orderReference, CodeValue(code)).f(RefreshOnResultListener(this))
                val scheduler = E8.b_2.a()
                // Failures of this update go to CallbackAdapter(13, this), not onDeleteError as in
                // the other request code.
                N8.s_2(completable, scheduler).n(NoOpAction(), CallbackAdapter(13, this))
              }
            }
            8152 -> {
              val subscriptionId = subscription.subscriptionId
              if (subscriptionId != null) {
                getView().showLoading()
                val completable = service.updateRecord(subscriptionId, orderReference, CodeValue(code))
                // Same update as above without RefreshOnResultListener; success goes to
                // DeferredAction(2, this) and failures are reported through onDeleteError.
                N8.s_2(completable, E8.b_2.a()).n(DeferredAction(2, this), I8.e_2<Throwable> { error -> onDeleteError(error) })
              }
            }
          }
        }
      }
    }
  }

  fun fetchSubscriptionDetails() {
    val subscriptionId = subscription.subscriptionId
    // Without a subscription id nothing is loaded and pendingRequest stays untouched.
    if (subscriptionId != null) {
      pendingRequest?.dispose()
      pendingRequest = null
      getView().showLoading()
      val source = einvoiceService.observeBalance(subscriptionId)
      val scheduler = E8.b_2.a()
      val observeOn = source.observeOn(scheduler)
      val onComplete = DispatchRunnable(3, this)
      val emptyConsumer = K8.a_2.d
      val withComplete = P8.t_2(observeOn, emptyConsumer, emptyConsumer, onComplete::run)
      // The delete order is signed next (request 8152); the final observer ignores the order itself.
      val onNext = I8.e_2<ReceiverOrder> { order -> getView().startOrderSigning(order.orderId) }
      val emptyAction = Functions.EMPTY_ACTION
      val withNext = P8.t_2(withComplete, onNext, emptyConsumer, emptyAction)
      val observer = P8.b_2(NoopOrderConsumer, I8.e_2<Throwable> { error -> onDeleteError(error) }, emptyAction)
      withNext.subscribe(observer)
      // Kept so the next call, including one RefreshOnResultListener triggers, can dispose it.
      pendingRequest = observer
    }
  }

  fun showAutoPaymentDetails() {
    val autoPaymentInfo = subscription.autoPaymentInfo
    // With auto payment, the debit account's name comes from the loaded account products; if the
    // load fails, the info is still shown, just without a name.
    if (autoPaymentInfo != null) {
      val products = productService.loadProducts(ProductCategory.ACCOUNT, false)
      RxHelpers.createZip(products, products, E8.b_2.a()).l(MatchedProductConsumer(autoPaymentInfo, this), I8.e_2<Throwable> {
        getView().showAutopaymentInfo(subscription, null)
      })
      // Skips the direct call below so the view is updated only from the product load.
      return
    }

    getView().showAutopaymentInfo(subscription, null)
  }

  object NoopOrderConsumer : I8.e_2<ReceiverOrder> {

    override fun accept(it: ReceiverOrder) {
      // The order is already handled in the onNext callback.
    }
  }

  /**
   * Finds the product whose number matches the debit account and shows its display name, or null
   * when none matches.
   */
  class MatchedProductConsumer(val autoPaymentInfo: AutoPaymentInfo, val presenter: SubscriptionDetailPresenter) : I8.e_2<ProductList> {

    override fun accept(products: ProductList) {
      val list = products.products
      val product = ProductLookup.findProductByNumber(autoPaymentInfo.debitAccount, list)
      if (product != null) {
        presenter.getView().showAutopaymentInfo(presenter.subscription, product.displayName)
        return
      }

      presenter.getView().showAutopaymentInfo(presenter.subscription, null)
    }
  }
}
