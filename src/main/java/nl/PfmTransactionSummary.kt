/*
 * Describes one expense read by Gson, with its date stored as a number. perform throws
 * NullPointerException if the amount or the description was left null despite their non-null
 * types.
 */
package nl

import app.callbacks4.ActionCallback
import java.math.BigDecimal
import java.util.Objects
import com.google.gson.annotations.SerializedName

data class PfmTransactionSummary(

    @field:SerializedName("amount")
    var amount: BigDecimal,

    @field:SerializedName("transaction_description")
    var transactionDescription: String,

    @field:SerializedName("date")
    var date: Long
) : ActionCallback {

    override fun perform() {
        // Fails fast when a required field is missing
        Objects.requireNonNull(amount)
        Objects.requireNonNull(transactionDescription)
    }
}
