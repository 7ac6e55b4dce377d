package app.dispatch6

import I8.g_2

object IncomeEntriesExtractor :
    g_2<Map<pfm.data.FinancialPeriod, List<pfm.data.FinancialSummary>>, Iterable<Map.Entry<pfm.data.FinancialPeriod, List<pfm.data.FinancialSummary>>>> {
    /**
     * There is one entry per period, so IncomeTotalMapper totals each period separately.
     */
    override fun apply_2(t: Map<pfm.data.FinancialPeriod, List<pfm.data.FinancialSummary>>) =
        t.entries
}
