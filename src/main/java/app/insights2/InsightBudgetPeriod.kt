package app.insights2

import app.callbacks4.ActionCallback
import i7.b_2
import java.math.BigDecimal
import java.util.Objects

/**
 * perform checks only spentAmount; the Long fields start and end cannot hold null.
 */
data class InsightBudgetPeriod(
    @b_2("start") val start: Long,
    @b_2("end") val end: Long,
    @b_2("spent_amount") val spentAmount: BigDecimal,
) : ActionCallback {
    override fun perform() {
        // Deserialized values may still be null despite the declared type
        Objects.requireNonNull(spentAmount)
    }
}
