package app.loans3

import app.loan.LoanApplicationsResponse
import app.loan.Loan
import app.loan.PaybackPlan
import app.loan.invoice.PelriVanV2

interface LoansService {
    suspend fun fetchLoans(refresh: Boolean): LoanApplicationsResponse

    fun observeLoan(loanId: String): d9.f_2<*>

    /** The loan [observeLoan] gives, typed as a Single of [Loan]. */
    @Suppress("UNCHECKED_CAST")
    fun getLoan(loanId: String): F8.n_2<Loan> = observeLoan(loanId) as F8.n_2<Loan>

    fun clearLoan(loanId: String)

    suspend fun fetchInvoice(loanId: String, invoiceId: String): PelriVanV2

    fun observeLoans(): d9.d_2<*>

    fun observeInvoice(loanId: String): d9.f_2<*>

    /** The loan's pay plan that [observeInvoice] gives, typed as a Single of [PaybackPlan]. */
    @Suppress("UNCHECKED_CAST")
    fun getRepaymentPlan(loanId: String): F8.n_2<PaybackPlan> = observeInvoice(loanId) as F8.n_2<PaybackPlan>

    /** The loan's unpaid invoices (GET loans/{loan-id}/invoices?status=UNPAID), cached per loan. */
    suspend fun fetchPayPlans(loanId: String): List<PelriVanV2>

    /**
     * LoanCategoryProvider.refresh calls this before clearing the loan transaction category.
     */
    fun invalidate()
}
