package app.enrolment

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class StateLoadingFlow constructor(
    private val upstream: FlowCollector<Unit>,
    private val model: EnrolmentViewModel
) : FlowCollector<EnrollingState> {

    override suspend fun emit(value: EnrollingState) {
        // Clears token and newCardPart before loading, but keeps the card type currently held by
        // policyFlow.
        model.policyState.update {
            EnrollingState(
                status = LoadState.LOADING,
                token = "",
                newCardPart = "",
                cardType = model.policyFlow.value.cardType
            )
        }
        // LoadCardTokenAction runs as the block on the IO dispatcher; its result is forwarded
        // upstream.
        val name = withContext(model.ioDispatcher, LoadCardTokenAction(model))
        upstream.emit(name)
    }

}
