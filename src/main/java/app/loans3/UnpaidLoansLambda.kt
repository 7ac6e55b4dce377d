package app.loans3

import app.loan.LoanStatus

internal class UnpaidLoansLambda(private val repository: LoansRepository) {

    /**
     * Requests only UNPAID loan invoices and returns just their invoices field.
     */
    suspend operator fun invoke(key:String): PayPlansResponse {
        return repository.api.getLoanInvoices(
            repository.loansKey,
            key,
            LoanStatus.UNPAID
        ).invoices
    }
}
