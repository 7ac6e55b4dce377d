/*
 * Retrofit declaration of a consent event sent as a GET, with all its data in the path and query
 * string.
 */
package app.consent3

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query
interface ConsentApi {

    /**
     * With encoded set, slashes stay as they are, so samplebankprodnocookie/1 remains two path
     * segments.
     */
    @GET("/b/ss/{path}")
    @Headers("Content-Type: application/json")
    fun postConsentEvent(
        @Path(encoded = true, value = "path") path: String,
        @Query("pageName") pageName: String,
        @Query("vid") visitorId: String,
        @Query("v164") consentSettings: String,
        @Query("c21") siteMeta: String,
        @Query("v67") tmsMeta: String,
        @Query("v173") screenUrl: String,
        @Query("v191") analyticsId: String
    ): F8.a_2
}
