package app.loans3

import app.loan.LoanApplicationsResponse
import app.loan.PaybackPlan
import app.loan.invoice.PelriVanV2

interface LoansService {
    suspend fun fetchLoans(refresh: Boolean): LoanApplicationsResponse

    fun observeLoan(loanId: String): d9.f_2<*>

    fun clearLoan(loanId: String)

    suspend fun fetchInvoice(loanId: String, invoiceId: String): PelriVanV2

    fun observeLoans(): d9.d_2<*>

    fun observeInvoice(loanId: String): d9.f_2<*>

    suspend fun fetchPayPlans(loanId: String): List<PaybackPlan>

    /**
     * LoanCategoryProvider.refresh calls this before clearing the loan transaction category.
     */
    fun invalidate()
}
