package pfm.data

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName

class PeriodSettings(
        @field:SerializedName("period_mode")
        internal val periodMode: PeriodMode,
        @field:SerializedName("period_adjusted_day")
        internal val periodAdjustedDay: Int) : ActionCallback {

    /**
     * The no-argument default is monthly, adjusted to day 1. perform null-checks only periodMode.
     */
    internal constructor() : this(PeriodMode.MONTHLY, 1)

    /** The id of the one included account that is not shared (kept apart from shared insights); null when none. */
    @field:SerializedName("information_barrier")
    var informationBarrier: String? = null

    /** The period mode used for transactions outside any period. */
    @field:SerializedName("use_unassigned_period")
    var useUnassignedPeriod: PeriodMode? = null

    fun getPeriodAdjustedDay() = periodAdjustedDay

    fun getPeriodMode() = periodMode

    override fun perform() {
        periodMode!!
    }
}
