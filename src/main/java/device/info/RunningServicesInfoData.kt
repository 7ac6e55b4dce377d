package device.info

import com.google.gson.annotations.SerializedName

/** The services running on the device, as far as the system reports them. */
data class RunningServicesInfoData(
    @SerializedName("running_services") val runningServices: List<RunningServicesInfoDataItem>,
)
