package pfm.data

import app.callbacks4.ActionCallback

class PeriodSettings(
        @field:i7.b_2("period_mode")
        internal val periodMode: PeriodMode,
        @field:i7.b_2("period_adjusted_day")
        internal val periodAdjustedDay: Int) : ActionCallback {

    /**
     * The no-argument default is monthly, adjusted to day 1. perform null-checks only periodMode.
     */
    internal constructor() : this(PeriodMode.MONTHLY, 1)

    fun getPeriodAdjustedDay() = periodAdjustedDay

    fun getPeriodMode() = periodMode

    override fun perform() {
        periodMode!!
    }
}
