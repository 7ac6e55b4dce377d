/*
 * Declares the Retrofit endpoints of the token service. Every method takes a prefix that Retrofit
 * inserts into the path unescaped, so slashes in it stay path separators. The blocking-style and
 * suspend token requests post to the same URL and differ only in return type.
 */
package auth

import F8.a_2
import F8.n_2
import app.auth.jwks.JwkKeys
import app.auth.token.AuthToken
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface TokenApi {

    /**
     * Retrofit rejects null values in a FieldMap when the call is made, so every entry must be
     * non-null.
     */
    @FormUrlEncoded
    @POST("{prefix}/oauth/token")
    fun requestToken(
        @Path(value = "prefix", encoded = true) prefix: String,
        @FieldMap params: Map<String, String?>
    ): n_2<AuthToken>

    /**
     * The token is sent as the form field named "token".
     */
    @FormUrlEncoded
    @POST("{prefix}/oauth/token/revoke")
    fun revokeToken(
        @Path(value = "prefix", encoded = true) prefix: String,
        @Field("token") refreshToken: String
    ): a_2

    @GET("{prefix}/keys")
    fun fetchKeys(@Path(value = "prefix", encoded = true) prefix: String): n_2<JwkKeys>

    @FormUrlEncoded
    @POST("{prefix}/oauth/token")
    suspend fun requestTokenSuspend(
        @Path(value = "prefix", encoded = true) prefix: String,
        @FieldMap params: Map<String, String?>
    ): AuthToken
}
