package app.budget.model

import i7.b_2
import java.io.Serializable
import java.math.BigDecimal
import java.util.Currency
import java.util.Objects
import app.callbacks4.ActionCallback

class BudgetSpecification(
    @b_2("amount")
    val amount: BigDecimal,

    @b_2("currency")
    private val currency: Currency,

    @b_2("filter")
    val filter: CategoryFilter,

    @b_2("budget_id")
    val budgetId: String,

    @b_2("name")
    val name: String
) : ActionCallback, Serializable {

    /**
     * Fixed values, not constructor parameters: every specification is recurring and monthly.
     */
    @b_2("periodicity_type")
    private val periodicityType = PeriodicityType.RECURRING

    @b_2("recurring_period_unit")
    private val periodUnit = PeriodUnit.MONTH

    init {
        perform()
    }

    /**
     * periodicityType and periodUnit are not checked here because their initializers always set
     * them.
     */
    override fun perform() {
        Objects.requireNonNull(amount)
        Objects.requireNonNull(currency)
        Objects.requireNonNull(filter)
        Objects.requireNonNull(budgetId)
        Objects.requireNonNull(name)
    }
}
