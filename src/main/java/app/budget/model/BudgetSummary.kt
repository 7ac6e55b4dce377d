/*
 * Pairs one budget period with its specification and works out the share of the budget spent, as a
 * percentage cached after first use.
 */
package app.budget.model

import com.google.gson.annotations.SerializedName
import java.util.Objects
import app.callbacks4.ActionCallback

class BudgetSummary : ActionCallback {

    @SerializedName("budget_period")
    lateinit var budgetPeriod: BudgetPeriod
        private set

    @SerializedName("budget_specification")
    lateinit var budgetSpecification: BudgetSpecification
        private set

    private var percentage: Float? = null

    fun getPercentage(): Float {
        return percentage ?: run {
            // Spent over budgeted, times 100, in float: 250 spent of 1000 gives 25.0. A zero
            // budget amount gives Infinity, or NaN for 0 of 0, rather than throwing.
            val v = budgetPeriod.spentAmount.toFloat() / budgetSpecification.amount.toFloat() * 100
            percentage = v
            v
        }
    }

    override fun perform() {
        Objects.requireNonNull(budgetPeriod)
        Objects.requireNonNull(budgetSpecification)
        budgetPeriod.perform()
        budgetSpecification.perform()
    }
}
