package app.list

import app.common.features.CustomerCommunicationManager
import app.common.features.ExpandableState
import kotlinx.coroutines.channels.ProducerScope
import usecase.Result2

/**
 * Passes the disturbance messages fetched for one screen into the use case's flow. A failure is
 * sent as an Error only when [parameters] ask for errors (returnError); otherwise the collector
 * gets an empty list.
 */
class DataProcessor(
    private val parameters: GetDisturbanceMessagesUseCaseParameters,
    private val producer: ProducerScope<Result2<List<ExpandableState>>>,
) : CustomerCommunicationManager.DisturbanceCallback {

    override fun onMessages(messages: List<ExpandableState>) {
        producer.trySend(Result2.Success(messages))
    }

    override fun onError(error: Throwable) {
        if (parameters.returnError) {
            producer.trySend(Result2.Error(error as? Exception ?: Exception(error)))
        } else {
            producer.trySend(Result2.Success(emptyList()))
        }
    }
}
