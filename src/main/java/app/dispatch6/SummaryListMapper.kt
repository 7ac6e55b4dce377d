/*
 * Unwraps a summaries response into its summaries; the expense load starts from it.
 */
package app.dispatch6

import I8.g_2

object SummaryListMapper :
    g_2<pfm.data.FinancialSummariesResponse, Iterable<pfm.data.FinancialSummary>> {
    override fun apply_2(t: pfm.data.FinancialSummariesResponse) = t.getSummaries()
}
