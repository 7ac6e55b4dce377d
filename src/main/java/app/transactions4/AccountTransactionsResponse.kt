/*
 * Holds one page of account transactions read by Gson, with a continuation key for the next page,
 * and performs each transaction when the response itself is performed.
 */
package app.transactions4

import app.callbacks4.ActionCallback
import app.session2.Preconditions
import com.google.gson.annotations.SerializedName

data class AccountTransactionsResponse(

    @SerializedName("continuation_key")
    val continuationKey: String?,

    @SerializedName("result")
    private val _transactions: List<Transaction>,

    /**
     * Defines the total size of the result set.
     */
    @SerializedName("total_size")
    private val totalSize: Int?
) : ActionCallback {

    /**
     * Copies the stored list on each read, so callers can't change the response through it.
     */
    val transactions: List<TransactionModel>
        get() = _transactions.toMutableList()

    override fun perform() {
        Preconditions.assertNotNull(this._transactions, "result")
        for (transaction in this.transactions) {
            transaction.perform()
        }
    }

    override fun toString(): String =
        "AccountTransactions(continuationKey=$continuationKey, _transactions=$_transactions, totalSize=$totalSize)"
}
