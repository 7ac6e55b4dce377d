package app.loanapplication

import app.home.ui.CardAvailabilityView
import app.loan.LoanApplication

/**
 * Loan application view interface.
 */
interface LoanApplicationView : CardAvailabilityView {
    /**
     * Show info.
     */
    fun showSuccess()

    /**
     * Force refresh of loan applications.
     */
    fun refresh()

    /**
     * Show loan promise approved status.
     */
    fun showPromiseApproved(loanApplication: LoanApplication)

    /**
     * Show card in failed state.
     */
    fun showError()

    /**
     * Show card in no changes state.
     */
    fun showNoChanges()

    /**
     * Reload loan application status.
     */
    fun reload()

    /**
     * Open the loan application link.
     *
     * @param url Direct application link.
     */
    fun openUrl(url: String)

    /**
     * Show loan application status.
     */
    fun showApplication(application: LoanApplication)

    /**
     * Show loan approved status.
     */
    fun showApplicationApproved(application: LoanApplication)

    /** Shows the wait shimmer in place of the application while its details are loaded; showSuccess ends it. */
    fun showLoading()
}
