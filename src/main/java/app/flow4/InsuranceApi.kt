/*
 * Retrofit contract for the insurance overview; the prefix is inserted unescaped, and the content
 * type and language are given by the caller as a header and a query parameter.
 */
package app.flow4

import F8.n_2
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query
import app.serialization4.Insurances

interface InsuranceApi {
    @GET("{prefix}/oet-service-nlp-insurance-ext/resource/insurances_overview")
    fun fetchOverview(@Path(encoded = true, value = "prefix") prefix: String?, @Header("Content-Type") contentType: String?, @Query("language") language: String?): n_2<Insurances>
}
