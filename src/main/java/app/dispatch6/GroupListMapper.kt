/*
 * Unwraps a summaries response into its summaries; the income load starts from it.
 */
package app.dispatch6

import I8.g_2

object GroupListMapper :
    g_2<pfm.data.FinancialSummariesResponse, Iterable<pfm.data.FinancialSummary>> {
    override fun apply_2(t: pfm.data.FinancialSummariesResponse) = t.getSummaries()
}
