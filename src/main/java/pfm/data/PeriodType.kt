package pfm.data

import com.google.gson.annotations.SerializedName
/**
 * The resolution a financial summary is computed at. [getName] gives the path segment the
 * financial-summary endpoints take, the same text the API sends back in "resolution".
 */
enum class PeriodType(private val apiName: String) {
    @SerializedName("daily")
    DAILY("daily"),

    @SerializedName("monthly")
    MONTHLY("monthly"),

    @SerializedName("monthly_adjusted")
    MONTHLY_ADJUSTED("monthly_adjusted"),

    @SerializedName("yearly")
    YEARLY("yearly"),

    @SerializedName("interval")
    INTERVAL("interval");

    fun getName(): String = apiName
}
