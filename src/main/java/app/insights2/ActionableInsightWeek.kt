/*
 * Holds a year and week number from JSON; both default to 0 when absent, and perform checks
 * nothing.
 */
package app.insights2

import java.io.Serializable
import com.google.gson.annotations.SerializedName
import app.callbacks4.ActionCallback

data class ActionableInsightWeek(
    @SerializedName("year")
    var year: Int = 0,
    @SerializedName("week")
    var week: Int = 0
) : ActionCallback, Serializable {
    override fun perform() {
    }
}
