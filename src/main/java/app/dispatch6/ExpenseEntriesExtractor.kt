/*
 * Exposes the grouped map's entries so each key and its summary list can be totalled next.
 */
package app.dispatch6

import I8.g_2

object ExpenseEntriesExtractor :
    g_2<Map<String, List<pfm.data.FinancialSummary>>, Iterable<Map.Entry<String, List<pfm.data.FinancialSummary>>>> {
    override fun apply_2(t: Map<String, List<pfm.data.FinancialSummary>>) =
        t.entries
}
