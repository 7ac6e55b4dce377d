/*
 * Declares what the auto-payment edit screen offers its presenter. It can show the subscription,
 * its auto-payment info and the account choice, and set single field values by id. It also toggles
 * save and loading states and opens the cancel dialog, the date picker and signing.
 */
package app.einvoice4

import app.identity.AutoPaymentInfo
import app.identity.Subscription
import app.payments.accounts.Product
import mvp.BaseView

interface AutoPaymentEditView : BaseView {

    fun showSubscriptionHeader(subscription: Subscription)
    fun showSubscriptionDetails(subscription: Subscription, canChange: Boolean)

    fun showSubscriptionInfo(subscription: Subscription, autoPayment: AutoPaymentInfo?)
    fun showAutoPaymentInfo(autoPayment: AutoPaymentInfo, canChange: Boolean)
    fun showAccountSelection(preSelected: Product)
    /**
     * AmountFocusListener writes through this, choosing the resId by country code.
     */
    fun setFieldValue(resId: Int, value: String)
    fun setSaveEnabled(enabled: Boolean)

    fun showLoading()
    fun setLoadingState(isLoading: Boolean)
    fun showError()
    fun showCancelDialog()
    fun showDatePicker()

    fun startSigning(signingOrderId: String)
}
