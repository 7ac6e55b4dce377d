/*
 * Declares what a subscription detail view must offer: switching loading, content and error
 * states, showing subscription and autopayment data, confirming or reporting deletion, and
 * launching editing or order signing.
 */
package app.einvoice4

import app.identity.Subscription
import mvp.BaseView

interface SubscriptionView2 : BaseView {
   fun showLoading()

   fun showErrorState()

   fun showSubscription(subscription: Subscription)

   fun showAutopaymentInfo(subscription: Subscription, currency: String?)

   fun showEditFragment(subscription: Subscription)

   fun showDeleteConfirmation(subscription: Subscription)

   fun onSubscriptionDeleted()

   fun showDeleteError()

   fun showErrorMessage(message: String?)

   fun startOrderSigning(orderId: String)

   fun startOrderSigningRetry(orderId: String)
}
