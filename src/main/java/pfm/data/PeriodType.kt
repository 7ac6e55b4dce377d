package pfm.data

import i7.b_2

/**
 * The resolution a financial summary is computed at. [getName] gives the path segment the
 * financial-summary endpoints take, the same text the API sends back in "resolution".
 */
enum class PeriodType(private val apiName: String) {
    @b_2("daily")
    DAILY("daily"),

    @b_2("monthly")
    MONTHLY("monthly"),

    @b_2("monthly_adjusted")
    MONTHLY_ADJUSTED("monthly_adjusted"),

    @b_2("yearly")
    YEARLY("yearly"),

    @b_2("interval")
    INTERVAL("interval");

    fun getName(): String = apiName
}
