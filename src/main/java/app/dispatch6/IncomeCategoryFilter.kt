/*
 * Accepts a summary only when its type is income by primary category or by category.
 */
package app.dispatch6

import I8.h_2

object IncomeCategoryFilter :
    h_2<pfm.data.FinancialSummary> {
    override fun test(summary: pfm.data.FinancialSummary) =
        summary.type == "income-by-primary-category" ||
                summary.type == "income-by-category"
}
