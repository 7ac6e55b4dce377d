/*
 * Declares the Retrofit endpoints that read and update a named transaction limit under a path
 * prefix the caller supplies. Both path values are marked encoded = true, so Retrofit inserts
 * prefix and name as given without percent-encoding them, which lets prefix contain slashes.
 */
package app.solrabex

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.Path
import app.billing.TransactionLimit
import app.billing.UpdateLimitRequest

interface SolraBexApi {
    @Headers("Content-Type: application/json")
    @PUT("{prefix}/transaction-limits/{name}")
    suspend fun updateTransactionLimit(
        @Path("prefix", encoded = true) prefix: String,
        @Path("name", encoded = true) name: String,
        @Body updateLimitRequest: UpdateLimitRequest
    ): TransactionLimit

    /**
     * Both calls are suspend functions, so they must run inside a coroutine, and they throw on a
     * non-2xx response instead of returning a value.
     */
    @GET("{prefix}/transaction-limits/{name}")
    @Headers("Content-Type: application/json")
    suspend fun getTransactionLimit(
        @Path("prefix", encoded = true) prefix: String,
        @Path("name", encoded = true) name: String
    ): TransactionLimit

}
