/*
 * Declares the Retrofit nickname endpoints: list by product type, update by id, and create. Every
 * path segment is encoded, so the prefix, which may contain slashes, is inserted as-is rather than
 * escaped.
 */
package app.nickname

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import nickname.Nickname

interface NicknameApi {
    @GET("{prefix}")
    suspend fun getNicknames(
        @Path(value = "prefix", encoded = true) prefix: String,
        @Query("product_type") productType: String
    ): List<Nickname>

    /**
     * The id is also inserted into the URL without escaping.
     */
    @PUT("{prefix}/{id}")
    suspend fun updateNickname(@Path(value = "prefix", encoded = true) prefix: String, @Path(value = "id", encoded = true) id: String, @Body nickname: Nickname): Nickname

    @POST("{prefix}")
    suspend fun createNickname(@Path(value = "prefix", encoded = true) prefix: String, @Body nickname: Nickname): Nickname
}
