/*
 * Gson-mapped record of a category's spending over the last two months with a percentage;
 * perform() checks category and month, then runs the category's own action.
 */
package app.insights2

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import java.util.Objects

data class SpendingByCategoryIncreased(
    @SerializedName("category") val category: ActionableInsightCategory,
    @SerializedName("month") val month: ActionableInsightMonth,
    @SerializedName("last_month_spending") val lastMonthSpending: BigDecimal?,
    @SerializedName("two_months_ago_spending") val twoMonthsAgoSpending: BigDecimal?,
    @SerializedName("percentage") val percentage: BigDecimal?,
): ActionCallback {
    override fun perform() {
        // Both checks come before the delegation, so a missing month throws before
        // category.perform() is reached.
        Objects.requireNonNull(category)
        Objects.requireNonNull(month)
        category.perform()
        Objects.requireNonNull(month)
    }
}
