package loan.ui

import app.loans3.LoansService
import loan.details.LoanDetailsView
import mvp.BasePresenter

class LoanOverviewPresenter(
    val loansService: LoansService
) : BasePresenter<LoanDetailsView>() {
    /**
     * Released in destroy.
     */
    val disposables = G8.a_2()

    /**
     * Overrides destroy, not onCleared, to release disposables.
     */
    override fun destroy() {
        disposables.e()
    }
}
