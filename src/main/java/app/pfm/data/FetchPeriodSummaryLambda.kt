/*
 * Fetches the summary for one period by calling PfmApi.getPeriodSummary with the repository's
 * pfmId as prefix.
 */
package app.pfm.data

import nl.PfmPeriodSummaryEnvelope

internal class FetchPeriodSummaryLambda internal constructor(
    private val repository: PfmBudgetRepository
) {
    suspend operator fun invoke(period: String): PfmPeriodSummaryEnvelope {
        return repository.pfmApi.getPeriodSummary(repository.pfmId, listOf(period))
    }
}
