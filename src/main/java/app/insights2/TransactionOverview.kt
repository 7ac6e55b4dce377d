/*
 * Gson-mapped transaction statistics: a total count, the most frequent description and how often
 * it occurs, all nullable.
 */
package app.insights2

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TransactionOverview(
    @SerializedName("total_number_of_transactions") val totalNumberOfTransactions: Int?,
    @SerializedName("most_common_transaction_description") val mostCommonTransactionDescription: String?,
    @SerializedName("most_common_transaction_count") val mostCommonTransactionCount: Int?,
): ActionCallback, Serializable {
    /**
     * Has no effect, and TransactionSummary.perform() does not call it on its overview field.
     */
    override fun perform() {
    }
}
