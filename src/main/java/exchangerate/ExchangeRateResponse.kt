package exchangerate

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName

class ExchangeRateResponse  : ActionCallback {

    @SerializedName("result")
    lateinit var results: List<ExchangeRate>
        private set

    /** The rates of this response, as the mappers read them. */
    fun getExchangeRateList(): List<ExchangeRate> = results

    override fun perform() {
        // Validates every rate in order; the first failing rate throws and the remaining rates are
        // not checked.
        results.forEach { it.perform() }
    }
}
