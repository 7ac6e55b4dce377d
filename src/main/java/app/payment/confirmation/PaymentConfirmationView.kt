/*
 * The contract the confirmation presenter drives: loading state, the three-section list, the
 * signing launch and errors.
 */
package app.payment.confirmation

import H7.BaseView

interface PaymentConfirmationView : BaseView {
    fun showLoading()
    fun showItems(
        needConfirmation: ArrayList<Any>,
        failed: ArrayList<Any>,
        confirmed: ArrayList<Any>
    )
    fun hideLoading()
    fun startSigning(signatureId: String)
    fun showError(message: String?)
}
