/*
 * Loads the UNPAID invoices of the account passed as key, under the repository's loans key, and
 * returns only the invoice list.
 */
package app.loans3

import app.loan.LoanStatus
import app.loan.invoice.PelriVanV2

internal class UnpaidLoansLambda(private val repository: LoansRepository) : suspend (String) -> List<PelriVanV2> {

    override suspend operator fun invoke(key:String): List<PelriVanV2> {
        return repository.api.getLoanInvoices(
            repository.loansKey,
            key,
            LoanStatus.UNPAID
        ).invoices
    }
}
