/*
 * Retrofit declaration of the what's-new request: the prefix becomes the path unescaped, so any
 * slashes in it remain separators, and country and segment are sent as query parameters.
 */
package app.whatsnew3

import F8.n_2
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import app.whatsnew.WhatsNewReceiver

interface WhatsNewApi {
    @GET("{prefix}")
    fun fetchWhatsNew(
            @Path(value = "prefix", encoded = true) prefix: String,
            @Query("country") country: String,
            @Query("segment") segment: String): n_2<WhatsNewReceiver>
}
