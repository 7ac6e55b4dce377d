/*
 * Maps each financial summary to its id, typed as Any.
 */
package app.insights

import I8.ThrowingFunction
import pfm.data.FinancialSummary

object SummaryIdMapper : ThrowingFunction<FinancialSummary, Any> {
    override fun apply(it: FinancialSummary): Any {
        return it.id
    }
}
