/*
 * Holds a calendar year and month and formats them as year-month strings with the month padded to
 * two digits and the year left as is.
 */
package app.insights2

import java.io.Serializable
import com.google.gson.annotations.SerializedName
import app.callbacks4.ActionCallback

data class ActionableInsightMonth(
    @SerializedName("year")
    var year: Int = 0,
    @SerializedName("month")
    var month: Int = 0
) : ActionCallback, Serializable {
    override fun perform() {
    }

    /**
     * January wraps to December of the year before: year 100, month 1 gives "99-12", while year
     * 100, month 7 gives "100-06".
     */
    fun getPreviousMonth() =
        if (month == 1) {
            Pair(year-1, 12)
        } else {
            Pair(year, month - 1)
        }.let {
            "${it.first}-${String.format("%02d", it.second)}"
        }

    /**
     * Month 3 formats as "03", so strings for the same year sort in month order.
     */
    val yearMonth: String
        get() = "${year}-${String.format("%02d", month)}"
}
