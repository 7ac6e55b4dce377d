/*
 * Models a Gson-parsed portfolio. It is validated by requiring accountId and portfolioId and then
 * validating each of its instruments in turn.
 */
package app.portfolio2

import app.session2.Preconditions
import java.math.BigDecimal
import com.google.gson.annotations.SerializedName
import validation.ActionCallback

class Portfolio : ActionCallback {
    @SerializedName("portfolio_id") val portfolioId: String? = null
    /**
     * The getter never returns null: a missing list reads as empty and a present one comes back as
     * a copy, so the safe call in perform always runs.
     */
    @SerializedName("instruments") val instruments: List<Instrument>? = null
        get() = if (field != null) field.toList() else emptyList<Instrument>()
    @SerializedName("type") val type: BeneficiaryScreen? = null
    @SerializedName("account_id") val accountId: String? = null
    @SerializedName("user_id") val userId: String? = null
    @SerializedName("total_value") val totalValue: BigDecimal? = null
    @SerializedName("cash_value") val cashValue: BigDecimal? = null
    @SerializedName("total_profit") val totalProfit: BigDecimal? = null

    override fun perform() {
        Preconditions.assertNotNull(accountId, "accountId")
        Preconditions.assertNotNull(portfolioId,"portfolioId")
        instruments?.forEach { instruments ->
            instruments.perform()
        }
    }
}
