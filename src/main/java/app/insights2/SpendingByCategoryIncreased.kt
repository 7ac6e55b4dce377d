package app.insights2

import app.callbacks4.ActionCallback
import i7.b_2
import java.math.BigDecimal
import java.util.Objects

/**
 * Category and month are required; the three amounts may be null.
 */
data class SpendingByCategoryIncreased(
    @b_2("category") val category: ActionableInsightCategory,
    @b_2("month") val month: ActionableInsightMonth,
    @b_2("last_month_spending") val lastMonthSpending: BigDecimal?,
    @b_2("two_months_ago_spending") val twoMonthsAgoSpending: BigDecimal?,
    @b_2("percentage") val percentage: BigDecimal?,
): ActionCallback {
    override fun perform() {
        Objects.requireNonNull(category)
        Objects.requireNonNull(month)
        // Nested checks run only after both required fields have passed.
        category.perform()
        Objects.requireNonNull(month)
    }
}
