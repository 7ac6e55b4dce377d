/*
 * Keeps the transactions list read from the JSON field "transactions"; perform() calls validate()
 * on each transaction, in list order.
 */
package app.transactions2

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
import app.tink.model.TinkTransaction

class TransactionsResponse(@SerializedName("transactions") val transactions: List<TinkTransaction>): ActionCallback {
    override fun perform() {
        for (transaction in transactions) {
            transaction.validate()
        }
    }
}
