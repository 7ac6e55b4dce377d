package app.directdebit.state

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The form of the direct debit application: what the user typed as the bill details (the payer
 * number of the agreement) and as the payer reference (the creditor's special info). The confirm
 * click (DeferredAction0 kind 2) puts both into the agreement proposal.
 */
class ApplyAgreementViewModel : ViewModel() {

    data class UiState(
        val billDetails: String = "",
        val payerReference: String = "",
    )

    private val _state = MutableStateFlow(UiState())

    val state: StateFlow<UiState> = _state.asStateFlow()

    fun onBillDetailsChanged(text: String) {
        _state.value = _state.value.copy(billDetails = text)
    }

    fun onPayerReferenceChanged(text: String) {
        _state.value = _state.value.copy(payerReference = text)
    }
}
