package app.actions4

import androidx.lifecycle.ViewModel
import disposables.CompositeDisposable
import flow.MutableStateFlow
import flow.StateFlow
import flowutil.asStateFlow
import app.loans3.LoansService

class RepaymentPlanViewModel(
        private val loansService: LoansService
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
     * Cleared in onCleared so subscriptions do not outlive the ViewModel.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Private, so only this class can change the state; others read stateFlow.
     */
    private val state: MutableStateFlow<RepaymentPlanState> =
        MutableStateFlow(RepaymentPlanState.Unloaded)
    val stateFlow: StateFlow<RepaymentPlanState> = state.asStateFlow()

    override fun onCleared() {
        disposables.clear()
    }
}
