/*
 * Wraps a budget's periods and its specification as parsed by Gson. perform() checks both fields,
 * then runs each period's perform() and then the specification's, so one call checks the whole
 * tree.
 */
package app.budget.model

import com.google.gson.annotations.SerializedName
import java.util.Objects
import app.callbacks4.ActionCallback

class BudgetResponse : ActionCallback {

    @SerializedName("budget_periods")
    private lateinit var periods: List<BudgetPeriod>

    @SerializedName("budget_specification")
    lateinit var budgetSpecification: BudgetSpecification
        private set

    fun getBudgetPeriods() = periods.toList()

    override fun perform() {
        Objects.requireNonNull(periods)
        Objects.requireNonNull(budgetSpecification)
        for (p in periods) {
            p.perform()
        }
        budgetSpecification.perform()
    }
}
