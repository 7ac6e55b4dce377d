/*
 * Wraps a collector and forwards only verified call notifications to it, dropping every other
 * blocking state.
 */
package app.home.ui

import app.events.BlockingState
import app.events.CallNotification
import kotlinx.coroutines.flow.FlowCollector

class FilteringCollector(private val upstream: FlowCollector<BlockingState>) :
    FlowCollector<BlockingState> {

    override suspend fun emit(value: BlockingState) {
        if (value is CallNotification.VerifiedCallNotification) {
            upstream.emit(value)
        }
    }
}
