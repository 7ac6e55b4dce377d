/*
 * Callbacks a subscription screen offers its presenter for details, error state, products, retry
 * and a counter.
 */
package app.einvoice4

import app.identity.Subscription
import base.BaseView

interface SubscriptionView : BaseView {
  fun showSubscriptionDetails(selectedSubscription: Subscription)

  fun showError()

  fun hideError()

  fun showProducts(accountProducts: List<Any?>)

  fun onRetry()

  fun updateCounter(
    count: Int,
    state: Int,
    isAccountName: Boolean,
  )
}
