/*
 * Adapts a dispute-state StateFlow into a Flow of message strings. For each state the inner
 * collector receives, it resets the owner's dispute state to LOADING, fetches a message through
 * FetchMessageLambda in the owner's scope, and emits that message downstream, so every received
 * state triggers one fetch.
 */
package app.di.modules

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal class DraftTextFlow(
    private val source: StateFlow<DisputeViewModel.DisputeState>,
    private val owner: DisputeViewModel,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(
            DraftTextCollector(
                upstream = collector,
                owner = owner,
            )
        )
    }

    private class DraftTextCollector<T>(
        private val upstream: FlowCollector<String>,
        private val owner: DisputeViewModel,
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            val state = value as DisputeViewModel.DisputeState
            // The new state reads nothing from the incoming state and keeps only enrolledCardPart
            // from the owner's current value, clearing the signing order id and token before the
            // fetch starts.
            owner.disputeState.update { current ->
                DisputeViewModel.DisputeState(
                    status = DisputeViewModel.Status.LOADING,
                    nasaSigningOrderId = "",
                    signingToken = "",
                    enrolledCardPart = owner.disputeState.value.enrolledCardPart,
                )
            }
            // This suspends until the fetch returns; FetchMessageLambda turns failures into an
            // empty string, so downstream receives "" rather than an exception.
            val message = withContext(owner.scope, FetchMessageLambda(owner))
            upstream.emit(message)
        }
    }
}
