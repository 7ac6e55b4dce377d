/*
 * Looks up one disturbance message by id on the IO dispatcher, reusing the notification-center
 * message stream and narrowing each result to the matching entry.
 */
package app.flow

import app.common.features.ExpandableState
import app.list.GetDisturbanceMessagesUseCase
import app.list.GetDisturbanceMessagesUseCaseParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import usecase.FlowUseCase
import usecase.Result2

class DisturbanceMessageUseCase(private val getDisturbanceMessagesUseCase: GetDisturbanceMessagesUseCase) :
    FlowUseCase<String, ExpandableState?>(Dispatchers.IO) {

    override fun createFlow(parameters: String): Flow<Result2<ExpandableState?>> {
        val messages = getDisturbanceMessagesUseCase(
            GetDisturbanceMessagesUseCaseParameters(
                screenPath = "/notification-center"
            )
        )
        // Emits the message with the given id, or null when there is none
        return flow {
            // MessageByIdFlow collects the message stream and forwards every result into this
            // flow's collector, so Loading and Error pass through while Success carries the match.
            messages.collect(MessageByIdFlow<ExpandableState?>(this, parameters))
        }
    }
}
