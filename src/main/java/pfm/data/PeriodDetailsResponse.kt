/*
 * Holds the list found under "period_details". perform() checks each FinancialPeriod in turn, and
 * getPeriodDetails returns a copy of the list.
 */
package pfm.data

import app.callbacks4.ActionCallback
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class PeriodDetailsResponse internal constructor(): ActionCallback, Serializable {

    @SerializedName("period_details")
    internal lateinit var periodDetails: List<FinancialPeriod>

    fun getPeriodDetails(): List<FinancialPeriod> {
        return periodDetails.toList()
    }

    override fun perform() {
        periodDetails.forEach {
            it.perform()
        }
    }
}
