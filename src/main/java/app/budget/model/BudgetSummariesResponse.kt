/*
 * Wraps the parsed list of budget summaries. perform() checks the list and then each summary, and
 * getBudgetSummaries() hands out a copy.
 */
package app.budget.model

import com.google.gson.annotations.SerializedName
import java.util.Objects
import app.callbacks4.ActionCallback

class BudgetSummariesResponse : ActionCallback {

    @SerializedName("budget_summaries")
    private lateinit var summaries: List<BudgetSummary>

    fun getBudgetSummaries() = summaries.toList()

    override fun perform() {
        Objects.requireNonNull(summaries)
        for (s in summaries) {
            s.perform()
        }
    }
}
