/*
 * Loads a loan summary: it awaits the loan, reads its outstanding total, fetches pay plans, and
 * publishes Loading, then Loaded or Error.
 */
package app.actions4

import nb.common.networking.rest.ServiceError
import app.loan.invoice.PelriVanV2
import app.loan.Loan
import app.actions4.LoanSummaryViewModel.SummaryLoadState
import app.common.coroutines.CoroutineAwaiter
import java.math.BigDecimal

suspend fun LoanSummaryViewModel.loadSummary(loanId: String) {
    state.value = SummaryLoadState.Loading
    try {
        val loan: Loan = CoroutineAwaiter.await(loansService.observeLoan(loanId)) as Loan
        val total: BigDecimal? = loan.paymentOutstanding?.total
        val loanInvoices: List<PelriVanV2> = loansService.fetchPayPlans(loanId)

        state.value = SummaryLoadState.Loaded(loanId, total, loanInvoices)
    } catch(t: Throwable) {
        // Any Throwable here, cancellation included, ends as an Error state, while loadInvoice
        // rethrows cancellation.
        state.value = SummaryLoadState.Error(ServiceError.create(t))
    }
}
