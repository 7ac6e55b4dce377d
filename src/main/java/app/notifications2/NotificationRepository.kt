/*
 * Fetches notification data from NotificationApi, always using the notification-center channel as
 * the path prefix. toModel asks only for the count, toDetails streams a page of notifications with
 * client-side source filtering, and resolve reports a tap.
 */
package app.notifications2

import E8.b_2
import S8.w_2
import app.common.features.ServiceType
import app.flow.GetNotificationsUseCaseParameters
import nb.common.config.AppVariant
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import notifications3.NotificationList
import usecase.Result2

class NotificationRepository(
    private val notificationCenterApi: NotificationApi,
    private val variant: AppVariant
) : ItemProvider {
    /**
     * Passed as the prefix on every call this class makes.
     */
    private val channelName = ServiceType.toValue(ServiceType.NOTIFICATION_CENTER)
    override fun toModel(
        parameters: GetNotificationsUseCaseParameters
    ): w_2<Int> {
        // In testing variants, the caller's filters and continuation key are replaced with nulls,
        // so the request carries none of them.
        val params = if (variant.isTesting) {
            GetNotificationsUseCaseParameters(null, null, null, null)
        } else parameters

        // countOnly is true here, and the response goes through ResponseBodyMapper, whose apply_2
        // returns newCount.
        return w_2(
            notificationCenterApi.fetchNotifications(
                prefix = channelName,
                countOnly = true,
                fromTimeStamp = params.fromTimeStamp,
                toTimeStamp = params.toTimeStamp,
                notificationSources = params.querySources,
                contentType = "application/json"
            )
                .j(ResponseBodyMapper),
            b_2.a()
        )
    }

    /**
     * Forwards the tap for this id under the same channel prefix.
     */
    override suspend fun resolve(id: Int) {
        notificationCenterApi.markAsTapped(channelName, id)
    }

    /**
     * Any exception thrown by the request or the filtering is caught and emitted as Result2.Error,
     * after Loading has already gone out.
     */
    override fun toDetails(
        parameters: GetNotificationsUseCaseParameters
    ) = flow {
        // Loading is emitted before the request starts.
        emit(Result2.Loading)

        val params = if (variant.isTesting) {
            GetNotificationsUseCaseParameters(null, null, null, null)
        } else parameters

        val response = notificationCenterApi.fetchNotificationsPage(
            prefix = channelName,
            countOnly = false,
            continuationKey = params.continuationKey,
            fromTimeStamp = params.fromTimeStamp,
            toTimeStamp = params.toTimeStamp,
            notificationSources = params.querySources,
            contentType = "application/json"
        )

        // keep only notifications whose type is one of the requested sources
        val sources = params.querySources
        // With sources ["A"] and items resolving to types A and B, only the A items remain; a null
        // or empty source list keeps everything.
        val notifications =
            if (sources.isNullOrEmpty()) response.notifications
            else response.notifications.filter { it.resolveType().name in sources }


        // newCount and next come from the response unchanged, so they can count notifications that
        // the filter removed.
        emit(
            Result2.Success(
                NotificationList(
                    newCount = response.newCount,
                    next = response.next,
                    notifications = notifications
                )
            )
        )
    }.catch { exception ->
        emit(Result2.Error(Exception(exception)))
    }
}
