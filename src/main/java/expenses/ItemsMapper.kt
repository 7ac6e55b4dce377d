package expenses

import I8.g_2
import pfm.data.FinancialPeriod
import pfm.data.FinancialSummariesResponse

/**
 * Unwraps the response into its summaries, so the rest of the chain works on periods.
 */
object ItemsMapper : g_2<FinancialSummariesResponse, Iterable<FinancialPeriod>> {
    override fun apply(t: FinancialSummariesResponse): Iterable<FinancialPeriod> {
        return t.summaries
    }
}
