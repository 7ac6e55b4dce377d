/*
 * Fetches customer payment codes, optionally places a blank code first as a "none" entry, and
 * shows them sorted. Search then filters the kept list.
 */
package app.crossborder

import app.actions.PageListView
import app.analytics2.Analytics
import app.payment.cache.PresenterModel
import payment.countries.CustomerPaymentCode
import io.reactivex.rxjava3.internal.functions.Functions

class PaymentCodePresenter(
  crossborderService: PresenterModel,
  private val includeNoneOption: Boolean
) : BasePaymentPresenter<CustomerPaymentCode>() {

  private val paymentService = crossborderService
  private val disposables = G8.a_2()
  /**
   * Full list including the optional blank entry, kept so that search can filter without fetching
   * again.
   */
  private var paymentCodes = listOf<CustomerPaymentCode>()

  override fun destroy() {
    disposables.e()
  }

  override fun showList() {
    view().setSelectedIndex(columns)
    @Suppress("UNCHECKED_CAST")
    (view() as PageListView).showAccounts(items as List<Any>)
  }

  override fun showDetails() {
    val disposable = paymentService.fetchPaymentCodes().w({
      paymentCodes = it.paymentCodes
        .toMutableList()
        .apply {
          if (includeNoneOption) {
            // Added before sorting, so its final position depends on how CustomerPaymentCode
            // orders.
            add(0, CustomerPaymentCode("", ""))
          }
        }
      items.clear()
      items.addAll(paymentCodes.sorted())
      (view() as PageListView).showAccounts(items)
      view().refresh()
    }, {
      Analytics.logException(it, "crossborderpayment_error", "failed-service-call", null)
      view().hideLoading()
    }, Functions.EMPTY_ACTION)
    disposables.b(disposable)
  }

  override fun showMessage(text: String) {
    val searchResult = paymentCodes.filter {
      (it.code.isEmpty() || it.code.contains(text)) || it.description.contains(text)
    }
    showItems(searchResult)
  }
}
