package nl

import app.callbacks4.ActionCallback
import java.math.BigDecimal
import java.util.Objects

data class PfmTransactionSummary(

    @field:i7.b_2("amount")
    var amount: BigDecimal,

    @field:i7.b_2("transaction_description")
    var transactionDescription: String,

    @field:i7.b_2("date")
    var date: Long
) : ActionCallback {

    /**
     * Only the two reference fields are checked; date is a primitive Long and cannot be null.
     */
    override fun perform() {
        // Fails fast when a required field is missing
        Objects.requireNonNull(amount)
        Objects.requireNonNull(transactionDescription)
    }
}
