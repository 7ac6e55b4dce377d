/*
 * Declares a Retrofit GET call for customer agreement data, with the URL prefix chosen by the
 * caller.
 */
package agreement

import F8.n_2
import retrofit2.http.GET
import auth.agreement.EldeRixResponse
import retrofit2.http.Headers
import retrofit2.http.Path

internal interface AgreementApi {

    /**
     * Because encoded is true, the prefix is inserted as-is, so any slashes it holds stay path
     * separators.
     */
    @GET("{prefix}/agreements/no/customers")
    @Headers("Content-Type: application/json")
    fun fetchCustomers(@Path(value = "prefix", encoded = true) prefix: String): n_2<EldeRixResponse>

}
