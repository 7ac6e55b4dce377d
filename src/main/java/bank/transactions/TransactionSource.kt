/*
 * Declares the entry points for reading transactions: loan transactions by product id, query
 * results that a refresh flag can force to reload, and subtransaction lists loaded in a coroutine.
 */
package bank.transactions

import app.payments.accounts.ProductCategory
import app.transactions4.LoanTransactions
import app.transactions4.SubtransactionQueryParams
import app.transactions4.TransactionQueryParams

interface TransactionSource {
    fun invalidateCategory(productCategory: ProductCategory)

    fun getProductTransactions(productId: String): F8.n_2<LoanTransactions>

    fun getQueryTransactions(
        refresh: Boolean,
        queryParams: TransactionQueryParams
    ): F8.n_2<TransactionList>

    suspend fun loadTransactions(
        refresh: Boolean,
        query: SubtransactionQueryParams
    ): TransactionList
}
