/*
 * Pairs a category's spending with a suggested budget amount; perform checks that both are present
 * and then checks the nested spending.
 */
package app.insights2

import java.math.BigDecimal
import com.google.gson.annotations.SerializedName
import app.callbacks4.ActionCallback

data class BudgetSuggestCreate(
    @SerializedName("category_spending")
    var categorySpending: CategorySpending,
    @SerializedName("suggested_budget_amount")
    var suggestedBudgetAmount: BigDecimal
) : ActionCallback {
    override fun perform() {
        checkNotNull(categorySpending)
        checkNotNull(suggestedBudgetAmount)
        categorySpending.perform()
    }
}
