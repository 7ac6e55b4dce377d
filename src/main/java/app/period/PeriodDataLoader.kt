/*
 * Fetches period details, the current and previous period summaries and investment categories
 * concurrently, then combines them into one AwaitedResponse. The key selects the current period
 * and summary, while the label selects the previous summary.
 */
package app.period

import app.common.coroutines.CoroutineAwaiter
import java.security.InvalidParameterException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class PeriodDataLoader(
    private val key: String?,
    private val label: String?,
    private val repository: SpendingSummaryViewModel,
) {
    suspend fun load(): SpendingSummaryViewModel.AwaitedResponse {
        return coroutineScope {
            // Both period keys are required before any request is started
            if (key == null || label == null) {
                throw InvalidParameterException()
            }
            // All four requests start before any await, so they run in parallel; if one throws,
            // coroutineScope cancels the rest and load rethrows.
            val periodsRequest = async {
                repository.pfmService.fetchCalendarPeriod(key).getPeriodDetails().first()
            }
            val summaryRequest = async {
                // An empty summary list throws NullPointerException here, while an empty period
                // list above throws NoSuchElementException.
                repository.pfmService.fetchPeriodSummary(key).periodSummaries.firstOrNull()!!
            }
            val previousSummaryRequest = async {
                repository.pfmService.fetchPeriodSummary(label).periodSummaries.firstOrNull()!!
            }
            val investmentCategory = async {
                CoroutineAwaiter.await(repository.tinkService.getInvestmentsObservable())
            }
            SpendingSummaryViewModel.AwaitedResponse(
                period = periodsRequest.await(),
                summary = summaryRequest.await(),
                prevSummary = previousSummaryRequest.await(),
                categories = investmentCategory.await()
            )
        }
    }
}
