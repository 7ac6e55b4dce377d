package app.actions4

import func.throwing.ThrowingFunction
import app.loan.PaybackPlan

/**
 * Maps a [PaybackPlan] to whether its count is positive.
 */
object PositivePlanMapper : ThrowingFunction<PaybackPlan, Boolean> {
    /**
     * Zero or a negative count maps to false.
     */
    override fun apply(plan: PaybackPlan): Boolean =
        plan.count > 0
}
