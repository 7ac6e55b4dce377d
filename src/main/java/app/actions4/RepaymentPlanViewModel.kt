/*
 * Holds whether a loan has a repayment plan as a state flow starting at Unloaded, with Rx
 * subscriptions in disposables cleared when the view model is cleared.
 */
package app.actions4

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import flowutil.asStateFlow
import app.loans3.LoansService

class RepaymentPlanViewModel(
        internal val loansService: LoansService
) : ViewModel() {

    sealed class RepaymentPlanState {
        data object Unloaded : RepaymentPlanState()
        data object Missing : RepaymentPlanState()
        data class Loaded(
            val loanId: String,
            val hasRepaymentPlan: Boolean
        ) : RepaymentPlanState()
    }

    /**
     * Internal so that subscriptions made elsewhere in the module can be added here; onCleared
     * disposes them, and the container stays usable afterwards.
     */
    internal val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Internal, so only this class and its observers change the state; others read stateFlow.
     */
    internal val state: MutableStateFlow<RepaymentPlanState> =
        MutableStateFlow(RepaymentPlanState.Unloaded)
    val stateFlow: StateFlow<RepaymentPlanState> = state.asStateFlow()

    override fun onCleared() {
        disposables.clear()
    }
}
