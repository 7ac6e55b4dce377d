package loan.ui

import app.loan.Loan
import app.loans3.LoansService
import app.payments.accounts.ProductSubCategory
import loan.details.LoanDetailsView
import mvp.BasePresenter

class LoanOverviewPresenter(
    val loansService: LoansService
) : BasePresenter<LoanDetailsView>() {
    /**
     * Released in destroy.
     */
    val disposables = G8.a_2()

    /** The loan settings row is offered for the loaded loan, with the mortgage wording for a mortgage. */
    fun onLoanLoaded(loan: Loan) {
        view.showLoanSettings(true, loan.subCategory() == ProductSubCategory.MORTGAGE)
    }

    /** Without the loan only the details row is shown. */
    fun onLoanError(error: Throwable) {
        view.showLoanSettings(false, false)
    }

    /** A tap on the settings row opens the loan's settings. */
    fun openSettings() {
        view.openLoanSettings()
    }

    /**
     * Overrides destroy, not onCleared, to release disposables.
     */
    override fun destroy() {
        disposables.e()
    }
}
