/*
 * Retrofit endpoint returning card feature content by key for a country; the prefix is inserted
 * unencoded, so slashes in it stay path separators.
 */
package app.crypto

import app.card2.CardFeatureContent
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

internal interface CardContentApi {

    @GET("{prefix}")
    fun getCardContent(
            @Path(value = "prefix", encoded = true) prefix: String,
            @Query("country") country: String): Single<Map<String, CardFeatureContent>>
}
