/*
 * Immutable values describing one budget period's spending, plus a callback for its edit button.
 */
package budget.model

import java.math.BigDecimal

class BudgetSummary(
    val dateInterval: CharSequence,
    val spentAmount: BigDecimal,
    val spentRatio: Float,
    val totalAmount: BigDecimal,
    val index: Int,
    val onEditButtonClickListener: () -> Boolean,
)
