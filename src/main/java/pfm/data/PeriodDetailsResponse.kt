package pfm.data

import app.callbacks4.ActionCallback
import java.io.Serializable

class PeriodDetailsResponse internal constructor(): ActionCallback, Serializable {

    @i7.b_2("period_details")
    internal lateinit var periodDetails: List<FinancialPeriod>

    /**
     * Returns a copy, so callers cannot change the stored list.
     */
    fun getPeriodDetails(): List<FinancialPeriod> {
        return periodDetails.toList()
    }

    override fun perform() {
        periodDetails.forEach {
            it.perform()
        }
    }
}
