/*
 * Declares the Retrofit calls for the notification center: a count fetch, a paged list fetch, and
 * a tap report.
 */
package app.notifications2

import F8.n_2
import notifications3.NotificationList
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface NotificationApi {
    /**
     * Because prefix is marked encoded, Retrofit inserts it into the path as given, without
     * escaping it. Query parameters passed as null are left out, and each entry of sources is sent
     * as its own repeated parameter.
     */
    @GET("{prefix}/notifications")
    fun fetchNotifications(
        @Path(value = "prefix", encoded = true) prefix: String,
        @Query("count_only") countOnly: Boolean,
        @Query("from_timestamp") fromTimeStamp: Long?,
        @Query("to_timestamp") toTimeStamp: Long?,
        @Query("sources") notificationSources: List<String>?,
        @Header("Content-Type") contentType: String
    ): n_2<NotificationList>

    /**
     * Same endpoint as the count fetch; continuationKey is sent as next to ask for a later page.
     */
    @GET("{prefix}/notifications")
    suspend fun fetchNotificationsPage(
        @Path(value = "prefix", encoded = true) prefix: String,
        @Query("count_only") countOnly: Boolean,
        @Query("next") continuationKey: Int?,
        @Query("from_timestamp") fromTimeStamp: Long?,
        @Query("to_timestamp") toTimeStamp: Long?,
        @Query("sources") notificationSources: List<String>?,
        @Header("Content-Type") contentType: String
    ): NotificationList

    /**
     * Reports a tap on the notification with this id and returns no body.
     */
    @POST("{prefix}/notifications/{id}/tap")
    suspend fun markAsTapped(
        @Path(value = "prefix", encoded = true) prefix: String,
        @Path("id") id: Int
    )
}
