/*
 * Declares the Retrofit call that fetches analytic codes under a service path prefix.
 */
package app.analytics3

import F8.n_2
import retrofit2.http.GET
import retrofit2.http.Path
interface AnalyticCodesApi {

    /**
     * With encoded set to true, Retrofit inserts the prefix without URL-encoding it, so slashes
     * inside it stay path separators.
     */
    @GET("{prefix}/users/analyticcodes")
    fun fetchAnalyticCodes(
        @Path(value = "prefix", encoded = true) prefix: String
    ): n_2<AnalyticCode>
}
