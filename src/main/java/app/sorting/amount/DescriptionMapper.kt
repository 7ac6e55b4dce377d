/*
 * Extracts a summary's description, which the expenses pipeline uses as its map key.
 */
package app.sorting.amount

import I8.g_2
import pfm.data.FinancialSummary

object DescriptionMapper : g_2<FinancialSummary, String> {
    override fun apply_2(t: FinancialSummary) = t.description
}
