package expenses

import I8.g_2
import pfm.data.FinancialSummariesResponse
import pfm.data.FinancialSummary

/**
 * Unwraps the response into its summaries, so the rest of the chain works on each period's summary.
 */
object ItemsMapper : g_2<FinancialSummariesResponse, Iterable<FinancialSummary>> {
    override fun apply_2(t: FinancialSummariesResponse): Iterable<FinancialSummary> {
        return t.getSummaries()
    }
}
