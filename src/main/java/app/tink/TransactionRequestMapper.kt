/*
 * Turns a page's product id, offset and limit into a listTransactions call under
 * repository.productsKey, with no category filter and the constructor's fixed date range.
 */
package app.tink

import app.tink.model.TransactionResult

class TransactionRequestMapper(
        private val repository: TinkRepository2,
        private val startDate: String?,
        private val endDate: String?
) : (TransactionPageParams) -> F8.n_2<TransactionResult> {
    override fun invoke(queryParams: TransactionPageParams): F8.n_2<TransactionResult> =
        repository.tinkApi.listTransactions(repository.productsKey, queryParams.productId, queryParams.offset, queryParams.limit, null, startDate, endDate)
}
