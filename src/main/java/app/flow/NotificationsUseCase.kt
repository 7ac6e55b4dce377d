package app.flow

import app.notifications2.ItemProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import notifications3.NotificationItem
import usecase.FlowUseCase
import usecase.Result2

/**
 * The parameters go to the ItemProvider unchanged; Dispatchers.IO is handed to FlowUseCase.
 */
class NotificationsUseCase(private val notificationCenterService: ItemProvider) :
    FlowUseCase<GetNotificationsResponseUseCaseParameters, List<NotificationItem>>(Dispatchers.IO) {
    override fun createFlow(parameters: GetNotificationsResponseUseCaseParameters): Flow<Result2<List<NotificationItem>>> {
        return notificationCenterService.toDetails(parameters)
    }
}
