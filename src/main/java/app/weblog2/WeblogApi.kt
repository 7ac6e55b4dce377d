/*
 * Declares one PUT that uploads a weblog as JSON to a caller-given prefix and asks for an
 * uncompressed response. The call suspends and returns nothing.
 */
package app.weblog2

import app.weblog.Weblog
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.Path

interface WeblogApi {
    @Headers(
        "Referer: mobile://bank.example",
        "Content-type: application/json",
        "Accept-Encoding: identity"
    )
    @PUT("{prefix}")
    suspend fun sendWeblog(
        @Path(value = "prefix", encoded = true) prefix: String,
        @Body weblog: Weblog
    )
}
