/*
 * Loads the user's ordered e-invoice subscriptions and hands them to the view as one list, with a
 * header for one app variant. A load starts directly or from an EinvoiceEvent on the bus, which
 * first resets the loaded flag and the view's counter. Failures are logged and shown as a view
 * error.
 */
package app.einvoice.subscription

import adapter.BankHeaderItem
import app.account.RxHelpers
import app.analytics2.Analytics
import app.common.bus.RxBus
import app.common.bus.Subscribe
import app.data.finance.FinanceRepository
import app.einvoice.EinvoiceEvent
import app.einvoice4.SubscriptionView
import app.identity.SubscriptionsEnvelope
import com.cydalia.ncc.R as NccR
import mvp.BasePresenter
import nb.common.config.AppVariant
import nb.common.networking.rest.ServiceError
import faq.model.common.uitoolkit.R

class OrderedSubscriptionsPresenter(
  val einvoiceService: FinanceRepository,
  val rxBus: RxBus,
  val variant: AppVariant
) : BasePresenter<SubscriptionView>() {

  /**
   * While false, an empty result makes the view retry instead of showing an empty list;
   * onRefreshEvent sets it back to false.
   */
  var subscriptionsLoaded = false
  /**
   * Holds the running request so the next load can pass it to J8.a_2.a before starting another.
   */
  var subscriptionsRequest: M8.g_2? = null

  fun loadOrderedSubscriptions() {
    val request = subscriptionsRequest
    if (request != null) {
      J8.a_2.a(request)
    }

    subscriptionsRequest = null
    getView().hideError()
    val insights = einvoiceService.observeInsights()
    subscriptionsRequest = RxHelpers.createZip(insights, insights, E8.b_2.a()).j(SubscriptionListExtractor).l(I8.e_2<List<*>> { subscriptions ->
      val empty = subscriptions.isEmpty()
      // Example: zero subscriptions with subscriptionsLoaded false calls onRetry; with it true, an
      // empty list is shown, or only the header in variant 3.
      if (empty && !subscriptionsLoaded) {
        getView().onRetry()
      } else {
        val items = ArrayList<Any?>()
        val index: Int
        // Variant 3 shows a header above the subscriptions
        if (variant.type == 3) {
          items.add(BankHeaderItem(R.string.Einvoice_subscribed, NccR.attr.ncc_primaryBackground))
          index = 1
        } else {
          index = 0
        }
        // Subscriptions go after the header when there is one: in variant 3 with two
        // subscriptions, the view gets three items, header first.
        items.addAll(index, subscriptions)
        getView().showProducts(items)
      }
    }, I8.e_2<Throwable> { error ->
      val serviceError = ServiceError.fromThrowable(error)
      Analytics.tracker.logError(error, "einvoicemanagement_error", "fetch ordered subscriptions failed", serviceError.error)
      getView().showError()
    })
  }

  @Subscribe
  fun onRefreshEvent(event: EinvoiceEvent) {
    subscriptionsLoaded = false
    getView().updateCounter(0, 0, subscriptionsLoaded)
    loadOrderedSubscriptions()
  }

  object SubscriptionListExtractor : I8.g_2<SubscriptionsEnvelope, List<*>> {

    override fun apply_2(result: SubscriptionsEnvelope): List<*> = result.subscriptions
  }
}
