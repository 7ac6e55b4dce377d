/*
 * Models one exchange rate deserialized from JSON: a base and exchange currency with their rate
 * and timestamp, plus a separate currency pair and rate for display. perform() checks that no
 * field is null, and toString() lists every field in declaration order.
 */
package exchangerate

import app.callbacks4.ActionCallback
import java.io.Serializable
import java.math.BigDecimal
import java.time.LocalDateTime
import java.util.Objects
import com.google.gson.annotations.SerializedName

data class ExchangeRate(
        @SerializedName("base_currency_code") val baseCurrencyCode: String,
        @SerializedName("exchange_currency_code") val exchangeCurrencyCode: String,
        @SerializedName("rate") val rate: BigDecimal,
        @SerializedName("timestamp") val dateTime: LocalDateTime,
        @SerializedName("show_from_currency_code") val showFromCurrencyCode: String,
        @SerializedName("show_to_currency_code") val showToCurrencyCode: String,
        @SerializedName("show_rate") val showRate: BigDecimal
) : ActionCallback, Serializable {

    // Deserialized values may still be null despite the declared types
    override fun perform() {
        // Throws NullPointerException at the first null field, so the fields after it are not
        // checked.
        Objects.requireNonNull(baseCurrencyCode)
        Objects.requireNonNull(exchangeCurrencyCode)
        Objects.requireNonNull(rate)
        Objects.requireNonNull(dateTime)
        Objects.requireNonNull(showFromCurrencyCode)
        Objects.requireNonNull(showToCurrencyCode)
        Objects.requireNonNull(showRate)
    }

    /**
     * Produces the same name=value layout as a data class's generated toString, built one field at
     * a time.
     */
    override fun toString(): String = with(StringBuilder()) {
        append("ExchangeRate(")
        append("baseCurrencyCode=").append(baseCurrencyCode).append(", ")
        append("exchangeCurrencyCode=").append(exchangeCurrencyCode).append(", ")
        append("rate=").append(rate).append(", ")
        append("dateTime=").append(dateTime).append(", ")
        append("showFromCurrencyCode=").append(showFromCurrencyCode).append(", ")
        append("showToCurrencyCode=").append(showToCurrencyCode).append(", ")
        append("showRate=").append(showRate)
        append(")")
        // Inside with, this calls the builder's toString rather than the class's, so there is no
        // recursion.
        toString()
    }
}
