package budgetui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.budget.BudgetRepository
import app.budget.model.BudgetSummary
import app.pfm.data.PfmRepository
import budget.BudgetSettings
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await
import pfm.data.FinancialPeriod

/**
 * The customer's budgets: their summaries from the PFM service, the chart of one budget from the
 * [BudgetRepository], and the budget last opened, kept in [BudgetSettings].
 */
class BudgetViewModel(
    private val pfmRepository: PfmRepository,
    private val budgetRepository: BudgetRepository,
    private val budgetSettings: BudgetSettings,
) : ViewModel() {

    /** What the budget screen shows. */
    sealed interface State {
        data object Loading : State
        data class Loaded(val summaries: List<BudgetSummary>) : State
        data object Error : State
    }

    private val mutableState = MutableStateFlow<State>(State.Loading)
    val state: StateFlow<State> = mutableState.asStateFlow()

    /** The budget last opened, or null. */
    val selectedBudgetId: String? get() = budgetSettings.selectedBudgetId

    /** Loads the budget summaries again; the state goes through Loading to Loaded or Error. */
    fun loadBudgets() {
        mutableState.value = State.Loading
        viewModelScope.launch {
            mutableState.value = try {
                State.Loaded(pfmRepository.getBudgetSummaries().await().getBudgetSummaries())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                State.Error
            }
        }
    }

    /** Remembers [budgetId] as the budget last opened. */
    fun selectBudget(budgetId: String) {
        budgetSettings.selectedBudgetId = budgetId
    }

    /** The monthly chart (budget.model.MonthlyBudgetChart) of budget [budgetId] over [periods] (which must not be empty). */
    suspend fun loadChart(budgetId: String, periods: List<FinancialPeriod>) =
        budgetRepository.loadBudgets(budgetId, periods)

    /** Deletes budget [budgetId], forgets it if it was the one last opened, and reloads the summaries. */
    fun deleteBudget(budgetId: String) {
        viewModelScope.launch {
            try {
                pfmRepository.deleteBudget(budgetId).await()
                if (budgetSettings.selectedBudgetId == budgetId) budgetSettings.selectedBudgetId = null
                loadBudgets()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                mutableState.value = State.Error
            }
        }
    }
}
