package app.portfolio

import app.loan.Loan
import app.loans3.LoansService

/**
 * Loads what the loan sections of one loan are built from: the loan itself, fresh from the loans
 * service (the sections read its actions, links and overdue state).
 */
class LoanSectionsRepository(private val loansService: LoansService) {

    /** The loan with [loanId], as a Single from the loans service's per-loan cache. */
    fun loadSections(loanId: String): F8.n_2<Loan> = loansService.getLoan(loanId)
}
