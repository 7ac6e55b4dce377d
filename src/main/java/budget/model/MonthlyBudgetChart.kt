/*
 * Holds per-month labelled amounts, where label or amount may be null, alongside a month count and
 * budget amount.
 */
package budget.model

import java.math.BigDecimal

class MonthlyBudgetChart(
    monthlyBudgetData: List<Pair<String?, BigDecimal?>>,
    val monthCount: Int,
    val budgetAmount: BigDecimal
) {
    val monthlyData: List<Pair<String?, BigDecimal?>> = monthlyBudgetData
}
