/*
 * Pairs each key with the sum of its summaries' values, folded from zero: values 2.50 and 1.25
 * give 3.75, and an empty list gives 0.
 */
package app.dispatch6

import I8.g_2
import java.math.BigDecimal

object IncomeTotalMapper :
    g_2<Map.Entry<String, List<pfm.data.FinancialSummary>>, Pair<String, BigDecimal>> {
    override fun apply_2(summary: Map.Entry<String, List<pfm.data.FinancialSummary>>) =
        summary.key to summary.value.fold(BigDecimal.valueOf(0L)) { acc, summary ->
            acc + summary.value
        }
}
