/*
 * Turns a loan summary into its loans; INSTANCE holds one reusable extractor.
 */
package loans

import I8.g_2
import app.loan2.LoanAccount
import app.loan2.LoanSummary

internal class ItemsExtractor : g_2<LoanSummary, Iterable<LoanAccount>> {
    override fun apply_2(summary: LoanSummary): Iterable<LoanAccount> = summary.getLoans()

    companion object {
        @JvmField
        val INSTANCE = ItemsExtractor()
    }
}
