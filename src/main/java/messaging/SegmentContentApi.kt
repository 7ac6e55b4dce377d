package messaging

import app.notice.AndroidVersionNotice
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The content published per market segment (see [SegmentContentRepository]). A segment is a
 * country, an app variant and a content language.
 */
interface SegmentContentApi {

    /** The notes about the app versions to update or no longer usable, for one segment. */
    @GET("segment-content/v1/android-version")
    suspend fun getVersionInfo(
        @Query("country") countryCode: String,
        @Query("variant") variantId: Int,
        @Query("language") languageCode: String,
    ): retrofit2.Response<AndroidVersionNotice>
}
