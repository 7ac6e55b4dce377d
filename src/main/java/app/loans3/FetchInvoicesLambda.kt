/*
 * Suspending fetch of up to 100 mortgage cases, sorted by id descending, using the repository's
 * applications key as path prefix.
 */
package app.loans3

import app.loan.LoanApplicationsResponse

internal class FetchInvoicesLambda(val repository: LoansRepository) : suspend () -> LoanApplicationsResponse {

    override suspend fun invoke(): LoanApplicationsResponse {
        val loansRepository = this.repository
        return loansRepository.api.getMortgageCases(loansRepository.loanApplicationsKey, 100, "desc", "id")
    }
}
