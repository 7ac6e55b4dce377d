/*
 * Exposes the notification list as a use-case flow on the IO dispatcher, handing the request
 * parameters unchanged to ItemProvider.toDetails.
 */
package app.flow

import app.notifications2.ItemProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import notifications3.NotificationList
import usecase.FlowUseCase
import usecase.Result2

class NotificationsUseCase(private val notificationCenterService: ItemProvider) :
    FlowUseCase<GetNotificationsResponseUseCaseParameters, NotificationList>(Dispatchers.IO) {
    override fun createFlow(parameters: GetNotificationsResponseUseCaseParameters): Flow<Result2<NotificationList>> {
        return notificationCenterService.toDetails(parameters)
    }
}
