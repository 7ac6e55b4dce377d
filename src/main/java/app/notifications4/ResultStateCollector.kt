/*
 * Stores each emitted page result on the owner: fetchResult, its next cursor as
 * lastNotificationId, and whether more pages follow.
 */
package app.notifications4

import kotlinx.coroutines.flow.FlowCollector
import notifications3.NotificationList
import usecase.Result2
import usecase.getDataOrNull

class ResultStateCollector<T>(private val owner: NotificationCenterViewModel2) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        @Suppress("UNCHECKED_CAST")
        val res = value as Result2<NotificationList>

        res.toString()

        val data = res.getDataOrNull()
        val next = data?.next

        owner.let {
            it.lastNotificationId = next
            // A failed result has no data, so next is null and the flag goes false.
            it.disturbanceLoadingState.value = next != null
            it.fetchResult = res
        }
    }
}
