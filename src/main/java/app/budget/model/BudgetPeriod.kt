/*
 * Holds one budget period as Gson fills it: start and end as Long values, plus the amount spent
 * and its currency. Nothing runs perform() on creation, so whoever parses it must call it to catch
 * unset fields.
 */
package app.budget.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal
import java.util.Currency
import java.util.Objects
import app.callbacks4.ActionCallback
import app.dispatch7.InsightsUtils

class BudgetPeriod : ActionCallback, Serializable {

    @SerializedName("start")
    var start: Long = 0
        private set

    @SerializedName("end")
    private var end: Long = 0

    @SerializedName("spent_amount")
    lateinit var spentAmount: BigDecimal
        private set

    @SerializedName("spent_currency")
    private lateinit var spentCurrency: Currency

    /**
     * start and end must convert through InsightsUtils.toLocalDateFromMillis to a non-null value.
     * A lateinit field left unset throws on access here, before requireNonNull sees it.
     */
    override fun perform() {
        Objects.requireNonNull(InsightsUtils.toLocalDateFromMillis(start))
        Objects.requireNonNull(InsightsUtils.toLocalDateFromMillis(end))
        Objects.requireNonNull(spentAmount)
        Objects.requireNonNull(spentCurrency)
    }
}
