/*
 * Declares Retrofit suspend endpoints under a caller-supplied path prefix: one returns the
 * insurance list, the other hits a provider's details route and returns the raw response.
 */
package insurance.api

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import app.insurance.SelnovikInsurancesResponse

interface InsuranceApi {

    /**
     * With encoded set, Retrofit inserts the prefix unencoded, so slashes in it add path segments.
     */
    @GET("{prefix}/insurances")
    suspend fun getInsurances(
        @Path(encoded = true, value = "prefix") prefix: String,
    ): SelnovikInsurancesResponse

    @GET("{prefix}/insurances/insurance-details/{provider}")
    suspend fun getInsuranceDetails(
        @Path(encoded = true, value = "prefix") prefix: String,
        @Path("provider") provider: String,
        @Query("target_url") targetUrl: String,
    ): retrofit2.Response<Unit>
}
