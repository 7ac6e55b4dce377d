package app.enrolment

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class StateLoadingFlow constructor(
    private val upstream: FlowCollector<String>,
    private val model: EnrolmentViewModel
) : FlowCollector<EnrollingState> {

    override suspend fun emit(value: EnrollingState) {
        // Clears the signing token and auth before loading, but keeps the card part currently held
        // by policyState.
        model.policyState.update {
            EnrollingState(
                loading = ApplicationData.LOADING,
                sign = "",
                auth = "",
                enrolledCardPart = model.policyState.value.enrolledCardPart
            )
        }
        // loadCardToken runs on the IO dispatcher; its result is forwarded upstream.
        val name = withContext(model.ioDispatcher) { model.loadCardToken() }
        upstream.emit(name)
    }

}
