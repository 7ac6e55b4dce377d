/*
 * Holds three optional consent flags that Gson reads from snake_case keys. A missing key leaves
 * its flag null, which stays separate from false in equality and hashing.
 */
package notice.model

import com.google.gson.annotations.SerializedName

class DataUsageApproval {

    @SerializedName("general_data")
    private var generalData: Boolean? = null

    @SerializedName("crash_data")
    private var crashData: Boolean? = null

    @SerializedName("statistics_data")
    private var statisticsData: Boolean? = null

    override fun equals(other: Any?): Boolean {
        return this === other || (other is DataUsageApproval
                && generalData == other.generalData
                && crashData == other.crashData
                && statisticsData == other.statisticsData)
    }

    override fun hashCode(): Int {
        // A null flag adds 0. With only general set to true, the hash is 1231 * 31 * 31 = 1182991.
        var result = generalData?.hashCode() ?: 0
        result = 31 * result + (crashData?.hashCode() ?: 0)
        result = 31 * result + (statisticsData?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DataUsageApproval(" +
                "general=$generalData, " +
                "crash=$crashData, " +
                "statistics=$statisticsData)"
    }
}
