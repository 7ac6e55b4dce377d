/*
 * Turns each received loan into a Loaded state on LoanStateViewModel, but only when the loan has
 * an outstanding date and a positive total.
 */
package app.actions4

import func.throwing.ThrowingConsumer
import app.loan.Loan
import app.loan.LoanPaymentOutstanding
import app.actions4.LoanStateViewModel.LoanState
import java.math.BigDecimal
import java.time.LocalDate

class LoanStateUpdater(
    private val viewModel: LoanStateViewModel
) : ThrowingConsumer<Loan> {

    override fun accept(loan: Loan) {
        val details: LoanPaymentOutstanding? = loan.paymentOutstanding
        val date: LocalDate? = details?.date
        // A missing date, or a total of zero or less, leaves the state untouched; for example, a
        // total of 0 keeps whatever state was set before.
        if(details == null || date == null || details.total <= BigDecimal.ZERO) {
            return
        }

        val state: LoanState.Loaded = LoanState.Loaded(
            product = loan,
            total = details.total,
            date = date,
            invoicesIsSupported = loan.invoicesSupported ?: false,
            transferToLoanIsSupported = (loan.loanPermissions?.canTransferToLoan ?: false)
        )
        viewModel.state.value = state
    }
}
