package app.ui6

import app.events.BlockingState
import app.events.CallNotification

/** A flow collector delegate that filters out all [CallNotification.VerifiedCallNotification]. */
class DistinctFlowCollector<T>(val delegate: kotlinx.coroutines.flow.FlowCollector<T>) : kotlinx.coroutines.flow.FlowCollector<T> {
  override suspend fun emit(value: T) {
    // We assume that the source emits only BlockingState; its null (the state flow's start value,
    // EventHost: nothing blocks) is no event.
    val blockingState = value as BlockingState? ?: return
    // Drops only VerifiedCallNotification. A value that is not a BlockingState fails the cast
    // above.
    if (blockingState != CallNotification.VerifiedCallNotification.INSTANCE) {
      delegate.emit(value)
    }
  }
}
