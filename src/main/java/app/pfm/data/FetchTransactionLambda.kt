/*
 * Fetches a single transaction by id from PfmApi, using the repository's productsId as prefix.
 */
package app.pfm.data

import app.tink.model.TinkTransaction

internal class FetchTransactionLambda(private val repository: PfmBudgetRepository) {

    suspend operator fun invoke(transactionId: String): TinkTransaction = repository.pfmApi.getTransaction(
            repository.productsId, transactionId)
}
