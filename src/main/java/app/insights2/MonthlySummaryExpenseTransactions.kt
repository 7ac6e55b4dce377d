package app.insights2

import app.callbacks4.ActionCallback
import i7.b_2
import java.io.Serializable

data class MonthlySummaryExpenseTransactions(
    @b_2("month") val month: ActionableInsightMonth?,
    @b_2("transaction_summary") val transactionSummary: TransactionSummary?,
): ActionCallback, Serializable {
    override fun perform() {
        // Only the nested summary is checked; a null summary or month is accepted.
        transactionSummary?.perform()
    }
}
