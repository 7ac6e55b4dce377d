/*
 * Gson-mapped monthly expense record whose perform() forwards to the transaction summary when one
 * is present.
 */
package app.insights2

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MonthlySummaryExpenseTransactions(
    @SerializedName("month") val month: ActionableInsightMonth?,
    @SerializedName("transaction_summary") val transactionSummary: TransactionSummary?,
): ActionCallback, Serializable {
    override fun perform() {
        // A missing summary makes this call a no-op.
        transactionSummary?.perform()
    }
}
