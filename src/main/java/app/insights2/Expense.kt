/*
 * Represents one expense transaction from JSON. The date is kept as the raw Long from the date key
 * and handed to InsightsUtils.toLocalDateFromMillis whenever it is read.
 */
package app.insights2

import app.dispatch7.InsightsUtils
import java.math.BigDecimal
import java.time.LocalDate
import com.google.gson.annotations.SerializedName
import app.callbacks4.ActionCallback
import java.io.Serializable

data class Expense(
    @SerializedName("id") var transactionId: String,
    @SerializedName("date") private var _date: Long,
    @SerializedName("amount") var amount: BigDecimal,
    @SerializedName("description") var description: String? = null
) : ActionCallback, Serializable {
    /**
     * The conversion runs on every read, so the LocalDate is never cached.
     */
    val date: LocalDate
        get() = InsightsUtils.toLocalDateFromMillis(_date)
    override fun perform() {
        checkNotNull(transactionId)
        // Reading date here runs the conversion, so a conversion error also fails this check; a
        // missing date key leaves _date at 0 rather than null.
        checkNotNull(date)
        checkNotNull(amount)
    }
}
