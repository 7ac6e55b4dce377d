/*
 * Retrofit POST to {prefix}/track; encoded=true inserts prefix as given, so it may contain
 * slashes.
 */
package dalsavia.tracking

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface TrackingApi {

    @POST("{prefix}/track")
    suspend fun track(
        @Path("prefix", encoded = true) prefix: String,
        @Body body: DalsaViaDataRequest
    )
}
