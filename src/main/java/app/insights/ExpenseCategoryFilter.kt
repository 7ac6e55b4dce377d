/*
 * Keeps only summaries whose type exactly equals one of two expense-by-category strings; the match
 * is case-sensitive.
 */
package app.insights

import I8.ThrowingPredicate
import pfm.data.FinancialSummary

object ExpenseCategoryFilter : ThrowingPredicate<FinancialSummary> {
    override fun test(it: FinancialSummary): Boolean {
        return it.type == "expenses-by-primary-category" || it.type == "expenses-by-category"
    }
}
