package app.cache.task

import app.auth.token.AuthToken
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The token endpoint: posts the form fields (client_id, grant_type, refresh_token) to the token
 * service URL the caller resolves from the variant, and reads back the new token.
 */
interface TokenApi {
    @FormUrlEncoded
    @POST
    fun requestToken(@Url url: String, @FieldMap fields: Map<String, String>): Call<AuthToken?>
}
