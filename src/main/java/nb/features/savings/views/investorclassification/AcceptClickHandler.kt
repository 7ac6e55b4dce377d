package nb.features.savings.views.investorclassification

import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.savings.ConfirmAgreementLambda
import app.savings.SavingsUiState
import app.savings.SavingsViewModel

class AcceptClickHandler(private val receiver: InvestorClassificationV2Fragment) : () -> Unit {
    override fun invoke() {
        Analytics.trackInteraction("Investments-Investor-Classification-Accept", InteractionEvent.ComponentType.BUTTON)
        val viewModel: SavingsViewModel = receiver.viewModel
        val stateFlow: MutableStateFlow<SavingsUiState> = viewModel.stateFlow
        // The current state is read before it is replaced with loading; ConfirmAgreementLambda
        // gets it, or null if it was not Content.
        val value = stateFlow.value
        val content = value as? SavingsUiState.Content
        stateFlow.value = SavingsUiState.Loading
        viewModel.viewModelScope.launch(block = ConfirmAgreementLambda(viewModel, content))
    }
}
