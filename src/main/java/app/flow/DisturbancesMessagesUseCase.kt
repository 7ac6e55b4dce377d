/*
 * Turns the notification-center disturbance messages into NotificationItem lists on the IO
 * dispatcher. The parameter is Unit because the screen path is fixed inside.
 */
package app.flow

import app.list.GetDisturbanceMessagesUseCase
import app.list.GetDisturbanceMessagesUseCaseParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import notifications3.NotificationItem
import usecase.FlowUseCase
import usecase.Result2

class DisturbancesMessagesUseCase(private val getDisturbanceMessagesUseCase: GetDisturbanceMessagesUseCase) :
    FlowUseCase<Unit, List<NotificationItem>>(Dispatchers.IO) {

    override fun createFlow(parameters: Unit): Flow<Result2<List<NotificationItem>>> {
        val messages = getDisturbanceMessagesUseCase(
            GetDisturbanceMessagesUseCaseParameters(
                screenPath = "/notification-center"
            )
        )

        // Each upstream result is re-emitted in mapped form by MappedDisturbanceMessagesFlow.
        return MappedDisturbanceMessagesFlow(messages)
    }
}
