/*
 * Holds the direct debit screen's state. The flow starts as Content with no proposal rather than
 * Loading. ProposalLoadAction reads directDebitService from here and writes its outcome into
 * mutableState, while observers see the same flow through state.
 */
package app.limits

import androidx.lifecycle.ViewModel
import app.common.features.FeatureFlags
import app.directdebit.api.PolicyChecker
import app.loan.invoice.DirectDebitProposal
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class DirectDebitViewModel(
    val directDebitService: PolicyChecker,
    private val features: FeatureFlags
) : ViewModel() {

    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    val mutableState: MutableStateFlow<DirectDebitState> =
        MutableStateFlow(DirectDebitState.Content(null))

    val state: StateFlow<DirectDebitState> = mutableState

    sealed class DirectDebitState {
        data object Loading : DirectDebitState()
        data object Error : DirectDebitState()
        /**
         * A null proposal means nothing has been loaded yet or no proposal matched the account.
         */
        data class Content(val directDebitProposal: DirectDebitProposal?) : DirectDebitState()
    }

}
