/*
 * Describes one holding within a portfolio, as Gson reads it from snake_case JSON keys. Every
 * field is nullable because any key may be missing.
 */
package app.portfolio2

import app.session2.Preconditions
import java.math.BigDecimal
import com.google.gson.annotations.SerializedName
import validation.ActionCallback

class Instrument : ActionCallback {
    /**
     * Unlike the other fields, instrumentId is a var, so code can set it after parsing.
     */
    @SerializedName("instrument_id") var instrumentId: String? = null
    @SerializedName("portfolio_id") val portfolioId: String? = null
    @SerializedName("isin") val isin: String? = null
    @SerializedName("type") val type: InstrumentType? = null
    @SerializedName("name") val name: String? = null
    @SerializedName("market_place") val marketPlace: String? = null
    @SerializedName("ticker") val ticker: String? = null
    @SerializedName("quantity") val quantity: BigDecimal? = null
    @SerializedName("average_acquisition_price") val averageAcquisitionPrice: BigDecimal? = null
    @SerializedName("profit") val profit: BigDecimal? = null
    @SerializedName("market_value") val marketValue: BigDecimal? = null
    @SerializedName("price") val price: BigDecimal? = null
    @SerializedName("currency") val currency: String? = null
    @SerializedName("user_id") val userId: String? = null

    /**
     * Validation asks only for instrumentId. Prices, quantity, currency and ids are not checked.
     */
    override fun perform() {
        Preconditions.assertNotNull(instrumentId, "instrumentId")
    }
}
