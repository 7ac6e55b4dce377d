/*
 * When run, takes the loan from the fragment's presenter, cast to LoanDetailsPresenter, and passes
 * it to that presenter's view.
 */
package app.loans.details

import app.loans.payment.LoanDetailsPresenter
import nb.features.loans.view.LoanDetailsFragment

internal class LoanReadyRunnable(private val fragment: LoanDetailsFragment) : Runnable {
    override fun run() {
        val presenter = fragment.presenter as LoanDetailsPresenter
        presenter.getView().showLoan(presenter.loan)
    }
}
