/*
 * Holds the fields of a new budget for Gson serialization. Constructing one runs perform(), which
 * checks every field for null, including the fixed period unit.
 */
package app.budget.model

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import java.util.Currency
import java.util.Objects
import app.callbacks4.ActionCallback

class BudgetCreateRequest(
    @SerializedName("amount")
    private val amount: BigDecimal,

    @SerializedName("currency")
    private val currency: Currency,

    @SerializedName("filter")
    private val filter: CategoryFilter,

    @SerializedName("name")
    private val name: String
) : ActionCallback {

    /**
     * Not a constructor parameter, so every request serializes MONTH as its recurring period unit.
     */
    @SerializedName("recurring_period_unit")
    private val periodUnit = PeriodUnit.MONTH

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
