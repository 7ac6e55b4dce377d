package app.directdebit4

import app.mvp.BaseView
import app.agreement.AgreementProposal
import app.payments.accounts.Product

interface DirectDebitView : BaseView {
    fun showAccount(account: Product)

    fun showError(errorMessage: String)

    fun showInvoice(invoicer: Product)

    /**
     * Takes true to show the loading state and false to hide it.
     */
    fun showLoading(loading: Boolean)

    fun onSubmit()

    fun onRetry()

    fun onCancel()

    /** The signed agreement change went through; [proposal] is the agreement as the bank now holds it. */
    fun onSignReviewCompleted(proposal: AgreementProposal)
}
