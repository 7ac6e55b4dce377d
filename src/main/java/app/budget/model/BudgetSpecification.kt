/*
 * Describes a stored budget: amount, currency, category filter, id and name. The periodicity is
 * fixed to RECURRING and the unit to MONTH.
 */
package app.budget.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal
import java.util.Currency
import java.util.Objects
import app.callbacks4.ActionCallback

class BudgetSpecification(
    @SerializedName("amount")
    val amount: BigDecimal,

    @SerializedName("currency")
    private val currency: Currency,

    @SerializedName("filter")
    val filter: CategoryFilter,

    @SerializedName("budget_id")
    val budgetId: String,

    @SerializedName("name")
    val name: String
) : ActionCallback, Serializable {

    @SerializedName("periodicity_type")
    private val periodicityType = PeriodicityType.RECURRING

    @SerializedName("recurring_period_unit")
    private val periodUnit = PeriodUnit.MONTH

    init {
        perform()
    }

    /**
     * Runs from init, so each constructor call checks the five constructor fields. Unlike
     * BudgetCreateRequest, the two fixed enum fields are not checked.
     */
    override fun perform() {
        Objects.requireNonNull(amount)
        Objects.requireNonNull(currency)
        Objects.requireNonNull(filter)
        Objects.requireNonNull(budgetId)
        Objects.requireNonNull(name)
    }
}
