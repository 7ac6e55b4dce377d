/*
 * Runs on the IO dispatcher and passes a system message id to the item provider's resolve call;
 * execute and executeForId do the same work.
 */
package app.flow

import app.notifications2.ItemProvider
import p9.IoDispatcher
import usecase.SuspendUseCase

class NotificationActionUseCase(
    val notificationCenterService: ItemProvider,
) : SuspendUseCase<Int, Unit>(dispatcher = IoDispatcher) {
    override suspend fun execute(parameters: Int) {
        executeForId(parameters)
    }

    suspend fun executeForId(systemMessageId: Int) {
        notificationCenterService.resolve(systemMessageId)
    }
}
