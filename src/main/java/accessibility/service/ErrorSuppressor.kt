package accessibility.service

import app.events.BlockingState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Its signature matches a Flow catch block receiving the collector and error.
 */
class ErrorSuppressor {
    // Errors are swallowed; nothing is emitted.
    public suspend fun handle(flowCollector: FlowCollector<BlockingState>, throwable: Throwable): Unit {}
}
