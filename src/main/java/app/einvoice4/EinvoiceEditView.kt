/*
 * Declares the display calls a presenter can make on the subscription edit screen: loading,
 * content, field errors, a general error, enabling save and finishing after an update.
 */
package app.einvoice4

import app.identity.IdentificationRules
import app.identity.Subscription
import mvp.BaseView

interface EinvoiceEditView : BaseView {
  fun showFirstFieldError(label: String, rules: IdentificationRules?)
  fun showSecondFieldError(label: String, rules: IdentificationRules?)
  fun showSubscription(subscription: Subscription)
  fun showSubscriptionFields(subscription: Subscription)
  fun showError()
  fun showLoading()
  fun finishWithUpdate()
  fun setSaveEnabled(isEnabled: Boolean)
}
