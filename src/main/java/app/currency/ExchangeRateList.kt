/*
 * Gson wrapper for a list of rates; perform runs each Currency2's own check in list order.
 */
package app.currency

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName

class ExchangeRateList(
    @field:SerializedName("exchangeRates") val exchangeRates: List<Currency2>
) : ActionCallback {
    override fun perform() {
        exchangeRates.forEach { it.perform() }
    }
}
