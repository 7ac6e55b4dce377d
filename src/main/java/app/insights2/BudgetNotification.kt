/*
 * Carries the budget id, period and period unit for a budget alert, plus an optional amount and
 * current time.
 */
package app.insights2

import app.budget.model.PeriodUnit
import java.math.BigDecimal
import com.google.gson.annotations.SerializedName
import app.callbacks4.ActionCallback

data class BudgetNotification(
    @SerializedName("budget_id") var budgetId: String,
    @SerializedName("budget_period") var budgetPeriod: InsightBudgetPeriod,
    @SerializedName("budget_amount") var budgetAmount: BigDecimal? = null,
    @SerializedName("current_time") var currentTime: Long? = null,
    @SerializedName("period_unit") var periodUnit: PeriodUnit
) : ActionCallback {
    /**
     * The three required fields are checked before budgetPeriod.perform runs, so a missing period
     * fails with an IllegalStateException from checkNotNull instead of a NullPointerException on
     * the call.
     */
    override fun perform() {
        checkNotNull(budgetId)
        checkNotNull(budgetPeriod)
        checkNotNull(periodUnit)
        budgetPeriod.perform()
    }
}
