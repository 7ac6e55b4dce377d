/*
 * Declares Retrofit GET and PATCH calls on the same caller-supplied path, both returning
 * PersonalizationSettings in F8.n_2. Because the path is marked encoded, it is inserted without
 * escaping, and a null includeInsurance leaves out the query parameter.
 */
package app.personalization2

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.Path
import retrofit2.http.Query
import app.personalization.PersonalizationSettings
import nb.common.networking.rest.RestRequest

interface PaymentApi {
    @GET("{prefix}")
    fun fetchData(@Path(encoded = true, value = "prefix") prefix: String, @Query("include_insurance") includeInsurance: Boolean?): F8.n_2<PersonalizationSettings>
    
    @PATCH("{prefix}")
    fun patchData(@Path(encoded = true, value = "prefix") prefix: String, @Query("include_insurance") includeInsurance: Boolean?, @Body patchList: List<@JvmSuppressWildcards RestRequest>): F8.n_2<PersonalizationSettings>
}
