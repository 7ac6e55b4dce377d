/*
 * Turns a flow of prompt states into settings item states by wrapping each downstream collector.
 * Each upstream emission, whatever its value, triggers a fresh read of the view model's current
 * load and card flows.
 */
package app.enrolment

import mellenix.enrolment2.Capability
import settings.EnrolmentPromptState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MelleNixStateFlow(
    private val wrapped: Flow<EnrolmentPromptState>,
    private val viewModel: EnrolmentViewModel
) : Flow<SettingsItemState> {
    override suspend fun collect(collector: FlowCollector<SettingsItemState>) {
        wrapped.collect(MelleNixStateCollector(collector, viewModel))
    }
}

private class MelleNixStateCollector(
    private val collector: FlowCollector<SettingsItemState>,
    private val viewModel: EnrolmentViewModel
) : FlowCollector<EnrolmentPromptState> {

    override suspend fun emit(value: EnrolmentPromptState) {
        collector.emit(
            SettingsItemState(
                viewModel.loadFlow.value.profileCapabilities.contains(Capability.UPDATE_CLICK_TO_PAY_PROFILE),
                viewModel.cardFlow.value.cardListResponse?.cards?.any { it.canDelete } == true
            )
        )
    }
}
