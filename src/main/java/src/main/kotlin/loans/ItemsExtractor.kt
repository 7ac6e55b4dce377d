package loans

import I8.g_2
import app.loan2.LoanAccount
import app.loan2.LoanSummary

internal class ItemsExtractor : g_2<LoanSummary, Iterable<LoanAccount>> {
    /**
     * Each summary yields its whole loan list for the later steps.
     */
    override fun apply(summary: LoanSummary) = summary.loans

    companion object {
        @JvmField
        val INSTANCE = ItemsExtractor()
    }
}
