package accessibility.service

import app.events.BlockingState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Same no-op behaviour as ErrorSuppressor, but visible only inside this module.
 */
internal class FlowErrorHandler {

    // Errors are swallowed; nothing is emitted.
    suspend fun handle(flowCollector: FlowCollector<BlockingState>, error: Throwable) {

    }
}
