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
     * A Success is re-emitted with the message of the id, and a missing id gives Success(null).
     * Error and Loading pass through unchanged.
     */
    override suspend fun emit(value: Result2<List<ExpandableState>>) {
        val message = value.getDataOrNull()?.find { it.id == messageId }

        upstream.emit(
            when (value) {
                is Result2.Success -> Result2.Success(message)
                is Result2.Error -> value
                Result2.Loading -> Result2.Loading
            }
        )
    }
}
