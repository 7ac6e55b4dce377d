package app.insights

import Kl.SummariesRequestBlock
import app.coroutine.CoroutineBuilders
import kotlinx.coroutines.CoroutineScope as Scope
import pfm.data.SummaryPeriod
import java.time.LocalDate

class FetchSummariesContinuation(private val viewModel: InsightsPresenter, private val today: LocalDate, private val fromDate: LocalDate, private val toDate: LocalDate) : suspend (Scope) -> Unit {

    override suspend fun invoke(scope: Scope) {
        val loader = this.viewModel.summariesLoader
        val result: List<SummaryPeriod> = CoroutineBuilders.withContext(loader.dispatcher, SummariesRequestBlock(this.fromDate, this.today, loader, this.toDate, null))
        // An empty result throws IllegalStateException before periods is touched, so the old
        // periods stay in place.
        check(result.isNotEmpty())
        // Clearing and refilling updates the list in place, so the same instance is kept.
        this.viewModel.periods.clear()
        this.viewModel.periods.addAll(result)
    }
}
