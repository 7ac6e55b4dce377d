package app.budget.model

import i7.b_2
import java.io.Serializable
import java.math.BigDecimal
import java.util.Currency
import java.util.Objects
import app.callbacks4.ActionCallback
import app.dispatch7.InsightsUtils

/**
 * Has no constructor; deserialization fills the fields and perform checks them afterwards.
 */
class BudgetPeriod : ActionCallback, Serializable {

    @b_2("start")
    var start: Long = 0
        private set

    @b_2("end")
    private var end: Long = 0

    @b_2("spent_amount")
    lateinit var spentAmount: BigDecimal
        private set

    @b_2("spent_currency")
    private lateinit var spentCurrency: Currency

    /**
     * start and end default to 0, so an absent value is not caught by a null check.
     */
    override fun perform() {
        Objects.requireNonNull(InsightsUtils.toLocalDateFromMillis(start))
        Objects.requireNonNull(InsightsUtils.toLocalDateFromMillis(end))
        Objects.requireNonNull(spentAmount)
        Objects.requireNonNull(spentCurrency)
    }
}
