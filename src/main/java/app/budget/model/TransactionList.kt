/*
 * Wraps the parsed transaction list. perform() checks it and then each Transaction, and
 * getTransactions() returns a copy.
 */
package app.budget.model

import com.google.gson.annotations.SerializedName
import java.util.Objects
import app.callbacks4.ActionCallback

class TransactionList : ActionCallback {

    @SerializedName("transactions")
    private lateinit var list: List<Transaction>

    fun getTransactions() = list.toList()

    override fun perform() {
        Objects.requireNonNull(list)
        for (tx in list) {
            tx.perform()
        }
    }
}
