package app.insights2

import app.callbacks4.ActionCallback
import i7.b_2
import java.io.Serializable

data class TransactionOverview(
    @b_2("total_number_of_transactions") val totalNumberOfTransactions: Int?,
    @b_2("most_common_transaction_description") val mostCommonTransactionDescription: String?,
    @b_2("most_common_transaction_count") val mostCommonTransactionCount: Int?,
): ActionCallback, Serializable {
    /**
     * Every field is nullable, so there is nothing to require here.
     */
    override fun perform() {
    }
}
