/*
 * A plain class rather than a data class, so two rows compare by identity.
 */
package app.insights.model

import java.math.BigDecimal

class BudgetItemViewData(
    val name: String,
    val amount: BigDecimal,
    val spent: BigDecimal,
    val progress: Float,
    val colorRes: Int,
    val labelRes: Int,
    val budgetId: String,
    val clickListener: ((id: String) -> Unit)
)
