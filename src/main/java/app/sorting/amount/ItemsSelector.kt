package app.sorting.amount

import I8.g_2
import pfm.data.FinancialSummariesResponse
import pfm.data.FinancialSummary

/**
 * Unwraps a summaries response into its summaries for the load chain.
 */
object ItemsSelector : g_2<FinancialSummariesResponse, Iterable<FinancialSummary>> {
    override fun apply_2(t: FinancialSummariesResponse) = t.getSummaries()
}
