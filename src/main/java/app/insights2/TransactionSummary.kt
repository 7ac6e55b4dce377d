/*
 * Gson-mapped spending totals with an overview and the largest expense;
 * MonthlySummaryExpenseTransactions calls perform(), which passes on only to that expense.
 */
package app.insights2

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

data class TransactionSummary(
    @SerializedName("total_expenses") val totalExpenses: BigDecimal?,
    @SerializedName("common_transactions_overview") val commonTransactionsOverview: TransactionOverview?,
    @SerializedName("largest_expense") val largestExpense: Expense?,
): ActionCallback, Serializable {
    override fun perform() {
        // A null largestExpense makes this a no-op, and totals and overview are left untouched.
        largestExpense?.perform()
    }
}
