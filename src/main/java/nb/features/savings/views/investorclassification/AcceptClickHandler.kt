package nb.features.savings.views.investorclassification

import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import kotlinx.coroutines.flow.MutableStateFlow
import app.savings.SavingsUiState
import app.savings.SavingsViewModel

class AcceptClickHandler(private val receiver: InvestorClassificationV2Fragment) : () -> Unit {
    override fun invoke() {
        Analytics.trackInteraction("Investments-Investor-Classification-Accept", InteractionEvent.ComponentType.BUTTON)
        val viewModel: SavingsViewModel = receiver.viewModel
        val stateFlow: MutableStateFlow<SavingsUiState> = viewModel.stateFlow
        // The current state is read before it is replaced with loading; the confirmation restores
        // it if classifying fails. The accept button exists only in the Content state.
        val value = stateFlow.value
        val content = value as? SavingsUiState.Content
        stateFlow.value = SavingsUiState.Loading
        content?.let { viewModel.confirmedSaving(it) }
    }
}
