/*
 * Holds the loan state for one screen as a flow that starts at Unloaded. LoanStateUpdater writes
 * Loaded into it, and the Rx subscriptions held in disposables are cleared with the view model.
 */
package app.actions4

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import flowutil.asStateFlow
import app.loan.Loan
import app.loans3.LoansService
import java.math.BigDecimal
import java.time.LocalDate

class LoanStateViewModel(
    internal val loansService: LoansService
) : ViewModel() {

    sealed class LoanState {
        data object Unloaded : LoanState()
        data object Missing : LoanState()
        data class Loaded(
            val product: Loan,
            val total: BigDecimal,
            val date: LocalDate,
            val invoicesIsSupported: Boolean,
            val transferToLoanIsSupported: Boolean
        ) : LoanState()
    }

    internal val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Public and mutable, so any caller can write it, while stateFlow gives readers a read-only
     * view.
     */
    val state: MutableStateFlow<LoanState> = MutableStateFlow(LoanState.Unloaded)
    val stateFlow: StateFlow<LoanState> = state.asStateFlow()

    override fun onCleared() {
        disposables.clear()
    }

}
