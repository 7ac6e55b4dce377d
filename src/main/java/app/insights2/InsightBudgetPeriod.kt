package app.insights2

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import java.util.Objects

/**
 * perform checks only spentAmount; the Long fields start and end cannot hold null.
 */
data class InsightBudgetPeriod(
    @SerializedName("start") val start: Long,
    @SerializedName("end") val end: Long,
    @SerializedName("spent_amount") val spentAmount: BigDecimal,
) : ActionCallback {
    override fun perform() {
        // Deserialized values may still be null despite the declared type
        Objects.requireNonNull(spentAmount)
    }
}
