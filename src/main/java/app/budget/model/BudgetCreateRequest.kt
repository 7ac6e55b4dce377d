package app.budget.model

import i7.b_2
import java.math.BigDecimal
import java.util.Currency
import java.util.Objects
import app.callbacks4.ActionCallback

class BudgetCreateRequest(
    @b_2("amount")
    private val amount: BigDecimal,

    @b_2("currency")
    private val currency: Currency,

    @b_2("filter")
    private val filter: CategoryFilter,

    @b_2("name")
    private val name: String
) : ActionCallback {

    /**
     * Not a constructor parameter, so every create request carries a monthly period.
     */
    @b_2("recurring_period_unit")
    private val periodUnit = PeriodUnit.MONTH

    /**
     * Runs the null checks when the request is built.
     */
    init {
        perform()
    }

    override fun perform() {
        Objects.requireNonNull(amount)
        Objects.requireNonNull(currency)
        Objects.requireNonNull(filter)
        Objects.requireNonNull(name)
        Objects.requireNonNull(periodUnit)
    }
}
