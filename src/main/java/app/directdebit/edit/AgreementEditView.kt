package app.directdebit.edit

import app.agreement.Agreement
import app.agreement.CreditorDetails
import app.mvp.BaseView

/**
 * The direct debit agreement detail screen, driven by [AgreementEditPresenterImpl]: it shows one
 * agreement and its creditor, opens the edit screen and signs an updated agreement.
 */
interface AgreementEditView : BaseView {
    fun showLoading()
    fun hideLoading()
    fun showAgreement(agreement: Agreement)
    fun showCreditorDetails(details: CreditorDetails)

    /** Opens the edit screen for [agreement] with its creditor's [details]. */
    fun editAgreement(agreement: Agreement, details: CreditorDetails)

    /** Starts signing the order the agreement update returned. */
    fun startSigning(signingOrderId: String)

    /** Shows a failed request; [code] is the service's error code. */
    fun showError(code: String?)
}
