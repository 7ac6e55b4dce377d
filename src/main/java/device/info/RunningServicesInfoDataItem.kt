package device.info

import com.google.gson.annotations.SerializedName

/** One running service: since when it runs, its last activity, its package and process. */
data class RunningServicesInfoDataItem(
    @SerializedName("active_since") val activeSince: Long,
    @SerializedName("last_activity_time") val lastActivityTime: Long,
    @SerializedName("package_name") val packageName: String,
    @SerializedName("process_name") val processName: String,
)
