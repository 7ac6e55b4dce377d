package app.directdebit4

import app.agreement.CreditorDetails
import app.mvp.BaseView
import app.mvp.Presenter
import app.payments.accounts.Product

/**
 * The screen that applies for a direct debit agreement with a creditor.
 */
interface ApplyAgreementView : BaseView {
    /** The presenter that drives this screen. */
    val presenter: mvp.Presenter<*>

    fun showCreditorDetails(details: CreditorDetails)

    /** Shows the creditor's special-info description as the label of the reference field. */
    fun showFieldLabel(label: String)

    /** Shows the account the agreement will be paid from. */
    fun showAccount(account: Product)

    /** Shows the failure of the agreement request; [code] is the service's error code. */
    fun showError(code: String?)

    /** Shows the wait indicator while the signed agreement is being submitted; showError hides it. */
    fun showLoading()

    /** Opens the signing of the agreement's signing order [signingOrderId]. */
    fun openSigning(signingOrderId: String)

}
