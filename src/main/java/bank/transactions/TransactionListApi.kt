/*
 * Retrofit endpoints for transaction lists of accounts, cards and loans, and for the
 * subtransactions of one transaction. Every path starts with a prefix passed with encoded = true,
 * so it goes into the URL unescaped.
 */
package bank.transactions

import app.transactions4.AccountTransactionsResponse
import app.transactions4.CardTransactionsResponse
import app.transactions4.LoanTransactions
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface TransactionListApi {
    /**
     * Retrofit leaves out query parameters whose value is null, so a first account page sends no
     * continuation_key and open date bounds send no start_date or end_date.
     */
    @GET("{prefix}/{accountid}/transactions")
    fun getTransactions(
        @Path("prefix", encoded = true) apiPrefix: String,
        @Path("accountid") accountId: String,
        @Query("continuation_key") continuationKey: String?,
        @Query("limit") limit: Int,
        @Query("product_code") productCode: String?,
        @Query("start_date") startDate: String?,
        @Query("end_date") endDate: String?
    ): F8.n_2<AccountTransactionsResponse>

    /**
     * Card history is paged by page number and page size rather than by continuation key.
     */
    @GET("{prefix}/{cardid}/transactions")
    fun getCardTransactions(
        @Path("prefix", encoded = true) apiPrefix: String,
        @Path("cardid") cardId: String,
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int
    ): F8.n_2<CardTransactionsResponse>

    @GET("{prefix}/loans/{loanid}/transactions")
    fun getLoanTransactions(
        @Path("prefix", encoded = true) apiPrefix: String,
        @Path("loanid") loanId: String,
    ): F8.n_2<LoanTransactions>

    /**
     * Because it is suspending, it returns the response body directly and throws on failure
     * instead of wrapping the result.
     */
    @GET("{prefix}/{accountid}/transactions/{subtransactionid}/subtransactions")
    suspend fun getSubTransactions(
        @Path("prefix", encoded = true) apiPrefix: String,
        @Path("accountid") accountId: String,
        @Path("subtransactionid") subTransactionId: String,
        @Query("continuation_key") continuationKey: String?,
    ): AccountTransactionsResponse
}
