/*
 * Declares the calls a presenter uses to drive the auto-payment details screen: loading and error
 * states, the subscription content, the edit and remove actions, opening the editor, signing and
 * deletion.
 */
package app.einvoice4

import app.identity.Subscription
import app.payments.accounts.Product
import mvp.BaseView

/** View showing the auto-payment details of an EInvoice subscription */
interface AutoPaymentDetailsView : BaseView {

    fun showLoading()
    fun showError()
    /**
     * The details fragment applies this to both header buttons, edit and remove.
     */
    fun setButtonsEnabled(enabled: Boolean)

    fun openEditor(subscription: Subscription, account: Product?)
    fun showSubscription(subscription: Subscription, product: Product?)
    fun startSigning(orderId: String)

    fun onSubscriptionDeleted()
}
