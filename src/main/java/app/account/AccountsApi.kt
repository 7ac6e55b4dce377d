/*
 * Declares the HTTP endpoints for the accounts list and for single accounts. In every path, prefix
 * is sent unencoded, so it may hold several slash-separated segments. The accountid path value is
 * encoded.
 */
package app.account

import app.deposit.Account
import app.deposit.ResultContainer
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

interface AccountsApi {
    /**
     * An optional Cache-Control header lets callers control caching of the list request.
     */
    @GET("{prefix}")
    fun getAccounts(
        @Header("Cache-Control") cacheControlValue: String?,
        @Path(value = "prefix", encoded = true) prefix: String,
    ): F8.n_2<ResultContainer>

    @GET("{prefix}/{accountid}")
    fun getAccount(
        @Path(value = "prefix", encoded = true) prefix: String,
        @Path("accountid") accountId: String,
    ): F8.n_2<Account>

    /**
     * Same path as getAccount, with a fixed query flag asking the server to include the payment
     * limit.
     */
    @GET("{prefix}/{accountid}?paymentlimit_required=true")
    fun getAccountWithPaymentLimit(
        @Path(value = "prefix", encoded = true) prefix: String,
        @Path("accountid") accountId: String,
    ): F8.n_2<Account>
}
