/*
 * Declares the caching layer for transaction lookups: loan transactions keyed by product id, query
 * results grouped by product category, and subtransaction lists filled by a suspending loader.
 * Each getter takes the call to run on a miss, and invalidateCategory or invalidate drops cached
 * entries.
 */
package bank.transactions

import app.payments.accounts.ProductCategory
import app.transactions4.LoanTransactions
import app.transactions4.SubtransactionQueryParams
import app.transactions4.TransactionQueryParams

interface TransactionCache {
    fun invalidateCategory(productCategory: ProductCategory)
    fun getCachedProduct(productId: String, apiCall: (String) -> F8.n_2<LoanTransactions>): F8.n_2<LoanTransactions>

    fun getCachedByKey(
        cacheKey: TransactionQueryParams,
        apiCall: (TransactionQueryParams) -> F8.n_2<TransactionList>,
    ): d9.f_2<TransactionList>

    suspend fun loadSingle(
        query: SubtransactionQueryParams,
        loader: suspend (SubtransactionQueryParams) -> TransactionList,
    ): TransactionList

    fun invalidate()
}
