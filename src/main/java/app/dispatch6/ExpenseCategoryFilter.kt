/*
 * Accepts a summary only when its type is expenses by primary category or by category.
 */
package app.dispatch6

import I8.h_2

object ExpenseCategoryFilter :
    h_2<pfm.data.FinancialSummary> {
    override fun test(summary: pfm.data.FinancialSummary) =
        summary.type == "expenses-by-primary-category" ||
                summary.type == "expenses-by-category"
}
