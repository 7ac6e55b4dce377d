package app.loans3

import app.loan.invoice.PelriVanV2

internal class LoansFetchLambda(private val repository: LoansRepository) : suspend (String, String) -> PelriVanV2 {

    /**
     * Fetches the invoice subKey of the loan key; LoanCache.getInvoice calls this on a cache miss.
     */
    override suspend operator fun invoke(key:String, subKey: String): PelriVanV2 {
        return repository.api.getInvoice(repository.loansKey, key, subKey)
    }
}
