/*
 * Collects card update states and emits a signing id string upstream for each one. If the view
 * model's profile update flow holds a PROFILE_UPDATE request, it marks the profile update state as
 * loading and fetches the id for the loaded profile on the IO dispatcher. It stores that id in the
 * state and emits it; otherwise it emits an empty string.
 */
package app.enrolment

import kotlinx.coroutines.flow.FlowCollector
import mellenix.CardUpdateRequest
import mellenix.UpdateType
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class NameLoadingFlow constructor(
    private val upstream: FlowCollector<String>,
    private val model: EnrolmentViewModel
) : FlowCollector<CardUpdateState> {

    override suspend fun emit(value: CardUpdateState) {
        // The signing id is only fetched while a profile update is pending.
        val name = when {
            model.profileUpdateFlow.value.type != UpdateType.PROFILE_UPDATE -> ""
            else -> {
                model.profileUpdateState.update {
                    CardUpdateRequest(UpdateType.PROFILE_UPDATE, CardUpdateState.LOADING, "", "")
                }
                withContext(model.ioDispatcher) {
                    try {
                        val state = model.loadFlow.value
                        val result = model.enrolmentService.getSigningRequiredId(state.profileId)
                        model.profileUpdateState.update {
                            CardUpdateRequest(UpdateType.PROFILE_UPDATE, CardUpdateState.LOADING, result, "")
                        }
                        result
                    } catch (e: Throwable) {
                        e.message
                        ""
                    }
                }
            }
        }
        upstream.emit(name)
    }

}
