package app.notifications2

import S8.w_2
import app.flow.GetNotificationsUseCaseParameters
import kotlinx.coroutines.flow.Flow
import notifications3.NotificationList
import usecase.Result2

/**
 * Maps notification query parameters to a model and to details; resolve works by id.
 * [resolve] suspends (compiled, it takes a continuation last).
 */
interface ItemProvider {
    fun toModel(parameters: GetNotificationsUseCaseParameters): w_2<Int>

    fun toDetails(parameters: GetNotificationsUseCaseParameters): Flow<Result2<NotificationList>>

    suspend fun resolve(id: Int)
}
