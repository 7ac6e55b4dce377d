/*
 * Gives each summary's period, the key its summaries are gathered under.
 */
package app.dispatch6

import I8.g_2

object IncomeItemsExtractor :
    g_2<pfm.data.FinancialSummary, String> {
    override fun apply_2(it: pfm.data.FinancialSummary) = it.period
}
