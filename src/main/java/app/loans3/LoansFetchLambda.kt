package app.loans3

internal class LoansFetchLambda(private val repository: LoansRepository) {

    /**
     * subKey may be null and is passed on to getInvoice as it is.
     */
    suspend operator fun invoke(key:String, subKey: String?):InvoicesResponse {
        return repository.api.getInvoice(repository.loansKey, key, subKey)
    }
}
