/*
 * Retrofit contract for a suspending GET of the caller's own luid; the signing order id and auth
 * code go as query parameters, and Retrofit leaves out any that are null.
 */
package app.enrolment.data

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query
import identity.TrackingIdentity

interface MtaManagementApi {
    /**
     * The prefix is inserted unescaped (encoded = true), so a prefix holding slashes becomes
     * several path segments.
     */
    @GET("{prefix}/enrolments/users/self/luid")
    @Headers("Content-Type: application/json")
    suspend fun fetchLuid(
        @Path(encoded = true, value = "prefix") prefix: String?,
        @Query("signing_order_id") orderId: String?,
        @Query("auth_code") authenticationCode: String?
    ): TrackingIdentity
}
