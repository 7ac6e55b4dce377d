package app.insights2

import app.callbacks4.ActionCallback
import i7.b_2
import java.io.Serializable
import java.math.BigDecimal

data class TransactionSummary(
    @b_2("total_expenses") val totalExpenses: BigDecimal?,
    @b_2("common_transactions_overview") val commonTransactionsOverview: TransactionOverview?,
    @b_2("largest_expense") val largestExpense: Expense?,
): ActionCallback, Serializable {
    override fun perform() {
        // A null largest expense is skipped; the other fields are not checked here.
        largestExpense?.perform()
    }
}
