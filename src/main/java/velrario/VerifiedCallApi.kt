/*
 * Retrofit endpoint that asks for the current verified call under a service prefix and returns
 * only the response status.
 */
package velrario

import retrofit2.http.GET
import retrofit2.Response
import retrofit2.http.Path

interface VerifiedCallApi {
    @GET("{prefix}/verified-calls/current")
    suspend fun getCurrentVelraRio(
        @Path(value = "prefix", encoded = true)
        prefix: String
    ): Response<Unit>
}
