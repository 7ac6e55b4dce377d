package app.budget.model

import i7.b_2
import java.util.Objects
import app.callbacks4.ActionCallback

class TransactionList : ActionCallback {

    @b_2("transactions")
    private lateinit var list: List<Transaction>

    /**
     * Returns a copy; throws if list was never set.
     */
    fun getTransactions() = list.toList()

    /**
     * An empty list passes. Each transaction checks itself.
     */
    override fun perform() {
        Objects.requireNonNull(list)
        for (tx in list) {
            tx.perform()
        }
    }
}
