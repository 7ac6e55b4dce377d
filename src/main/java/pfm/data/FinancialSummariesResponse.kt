/*
 * Wraps the list found under "financial_summaries". perform() runs the check on each summary, and
 * getSummaries returns a copy, so callers cannot change the stored list. Equality and the hash
 * depend only on that list. Reading the list before it is set throws
 * UninitializedPropertyAccessException.
 */
package pfm.data

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName

class FinancialSummariesResponse internal constructor() : ActionCallback {

    @SerializedName("financial_summaries")
    private lateinit var summaries: List<FinancialSummary>

    fun getSummaries(): List<FinancialSummary> {
        return summaries.toList()
    }

    override fun perform() {
        summaries.forEach {
            it.perform()
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is FinancialSummariesResponse) {
            return false
        }
        return summaries == other.summaries
    }

    override fun hashCode() = summaries.hashCode()

    override fun toString() = "TinkFinancialSummaries(_summaries=$summaries)"
}
