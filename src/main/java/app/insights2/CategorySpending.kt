/*
 * Records the amount spent under one category code as a BigDecimal; perform checks that parsing
 * filled both fields.
 */
package app.insights2

import java.math.BigDecimal
import com.google.gson.annotations.SerializedName
import app.callbacks4.ActionCallback

data class CategorySpending(
    @SerializedName("category_code")
    var categoryCode: String,
    @SerializedName("spent_amount")
    var spentAmount: BigDecimal
) : ActionCallback {
    override fun perform() {
        checkNotNull(categoryCode)
        checkNotNull(spentAmount)
    }
}
