package pfm.data

import com.google.gson.annotations.SerializedName
/**
 * How the user's insight periods are cut: by calendar month or year, or by a custom month that
 * starts on the user's salary day. The last two values say, for a custom month, whether it starts
 * at the adjusted day or at the first transaction not yet assigned to a period.
 */
enum class PeriodMode {
    @SerializedName("MONTHLY")
    MONTHLY,

    @SerializedName("YEARLY")
    YEARLY,

    @SerializedName("CUSTOM")
    CUSTOM,

    @SerializedName("ADJUSTED_PERIOD")
    ADJUSTED_PERIOD,

    @SerializedName("TRANSACTION_UNASSIGNED_PERIOD")
    TRANSACTION_UNASSIGNED_PERIOD,
}
