package app.budget.model

import i7.b_2
import java.util.Objects
import app.callbacks4.ActionCallback

class BudgetSummariesResponse : ActionCallback {

    @b_2("budget_summaries")
    private lateinit var summaries: List<BudgetSummary>

    /**
     * Returns a copy; throws if summaries was never set.
     */
    fun getBudgetSummaries() = summaries.toList()

    /**
     * Each summary also checks its own period and specification.
     */
    override fun perform() {
        Objects.requireNonNull(summaries)
        for (s in summaries) {
            s.perform()
        }
    }
}
