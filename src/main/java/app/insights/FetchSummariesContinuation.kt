/*
 * Suspend block, run through rxCompletable by HistoryStartSupplier, that loads calendar periods
 * with collectTransactions and the presenter's use case, then replaces the presenter's periods
 * with them.
 */
package app.insights

import app.dispatch6.collectTransactions
import kotlinx.coroutines.CoroutineScope as Scope
import pfm.data.FinancialPeriod
import java.time.LocalDate

class FetchSummariesContinuation(private val viewModel: InsightsPresenter, private val today: LocalDate, private val fromDate: LocalDate, private val toDate: LocalDate) : suspend (Scope) -> Unit {

    override suspend fun invoke(scope: Scope) {
        val loader = this.viewModel.getCalendarPeriodsUseCase
        val result: List<FinancialPeriod> = collectTransactions(this.fromDate, this.today, loader, this.toDate)
        // An empty result throws IllegalStateException before periods is touched, so lastIndex
        // below is never -1.
        check(result.isNotEmpty())
        this.viewModel.periods.clear()
        this.viewModel.periods.addAll(result)
        // The latest period is the current one the budget screens open on.
        this.viewModel.budgetState.currentPeriod = this.viewModel.periods.lastIndex
    }
}
