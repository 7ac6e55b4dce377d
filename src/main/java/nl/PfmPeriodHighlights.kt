/*
 * Holds per-period highlight figures, where the most common description and the three
 * largest-expense values may each be null.
 */
package nl

import java.math.BigDecimal
import java.time.LocalDate

data class PfmPeriodHighlights(
    val dailySpendingAverage: BigDecimal,
    val dailyTransactionsAverage: Int,
    val transactionCount: Int,
    val mostCommonTransactionDescription: String?,
    val largestExpenseDescription: String?,
    val largestExpenseDate: LocalDate?,
    val largestExpenseAmount: BigDecimal?
)
