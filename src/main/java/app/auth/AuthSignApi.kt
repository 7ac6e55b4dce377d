/*
 * Declares the Retrofit endpoints for starting, reading and deleting an authentication session;
 * each call suspends and returns the session's AuthStatus.
 */
package app.auth

import app.authentication.Authentication
import app.authentication.AuthStatus
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

internal interface AuthSignApi {

    /**
     * The prefix is inserted as already encoded, so slashes in it stay path separators instead of
     * being escaped.
     */
    @POST("{prefix}/authentications")
    suspend fun startAuthentication(@Path(value = "prefix", encoded = true) prefix: String,
                                    @Body authentication: Authentication): AuthStatus

    /**
     * The session id is inserted unescaped too, so callers must pass a path-safe value.
     */
    @DELETE("{prefix}/authentications/{sessionId}")
    suspend fun deleteAuthentication(@Path(value = "prefix", encoded = true) prefix: String,
                                     @Path(value = "sessionId", encoded = true) sessionId: String): AuthStatus

    @GET("{prefix}/authentications/{sessionId}")
    suspend fun getAuthentication(@Path(value = "prefix", encoded = true) prefix: String,
                                  @Path(value = "sessionId", encoded = true) sessionId: String): AuthStatus

}
