/*
 * Holds the summary load state for loadSummary to write and the UI to read; it starts at Unloaded
 * and moves through Loading to Loaded or Error.
 */
package app.actions4

import androidx.lifecycle.ViewModel
import nb.common.networking.rest.ServiceError
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import flowutil.asStateFlow
import app.loan.invoice.PelriVanV2
import app.loans3.LoansService
import scheduling.IoDispatcher
import java.math.BigDecimal

class LoanSummaryViewModel(
    val loansService: LoansService,
    val dispatcher: CoroutineDispatcher = IoDispatcher
) : ViewModel() {

    sealed class SummaryLoadState {
        data object Unloaded : SummaryLoadState()
        data object Loading : SummaryLoadState()
        /**
         * total is null when the loan has no outstanding payment details.
         */
        data class Loaded(
            val loanId: String,
            val total: BigDecimal?,
            val loanInvoices: List<PelriVanV2>
        ) : SummaryLoadState()
        data class Error(val error: ServiceError) : SummaryLoadState()
    }

    /**
     * Writable from outside, since the loadSummary extension has to set it.
     */
    val state: MutableStateFlow<SummaryLoadState> =
        MutableStateFlow(SummaryLoadState.Unloaded)

    val stateFlow: StateFlow<SummaryLoadState> = state.asStateFlow()
}
