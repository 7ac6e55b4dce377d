/*
 * Holds the currency code list read from the "currencies" JSON field; perform() passes each code's
 * length check (exactly three characters) to Preconditions.validate.
 */
package exchangerate

import app.callbacks4.ActionCallback
import app.session2.Preconditions
import com.google.gson.annotations.SerializedName

class CurrencyCodes : ActionCallback {
    @SerializedName("currencies")
    lateinit var currencies: List<String>
        private set

    override fun perform() {
        currencies.forEach { currency ->
            Preconditions.validate(currency.length == 3)
        }
    }
}
