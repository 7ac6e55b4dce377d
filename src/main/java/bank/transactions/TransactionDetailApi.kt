/*
 * Retrofit definition that fetches one transaction by account and transaction id. The prefix is
 * passed with encoded = true, so it is inserted as given, slashes included.
 */
package bank.transactions

import app.transactions4.Transaction
import retrofit2.http.GET
import retrofit2.http.Path

interface TransactionDetailApi {
    @GET("{prefix}/{accountid}/transactions/{transactionid}")
    fun getTransaction(
        @Path("prefix", encoded = true) apiPrefix: String,
        @Path("accountid") accountId: String,
        @Path("transactionid") transactionId: String
    ): F8.i_2<Transaction>
}
