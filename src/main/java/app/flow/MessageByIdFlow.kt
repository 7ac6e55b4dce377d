package app.flow

import app.common.features.ExpandableState
import kotlinx.coroutines.flow.FlowCollector
import usecase.Result2
import usecase.getDataOrNull

class MessageByIdFlow<T>(
    private val upstream: FlowCollector<Result2<ExpandableState?>>,
    private val messageId: String
) : FlowCollector<Result2<List<ExpandableState>>> {
    /**
     * Every upstream value is re-emitted as Success, whatever its state. A missing id gives
     * Success(null).
     */
    override suspend fun emit(value: Result2<List<ExpandableState>>) {
        val message = value.getDataOrNull()?.find { it.id == messageId }

        upstream.emit(Result2.Success(message))
    }
}
