package device.info

import com.google.gson.annotations.SerializedName

/**
 * One network interface: its name and its first IPv4 ([i4]) and IPv6 ([i6]) address, "unknown"
 * when it has none.
 */
data class NetInterfaceInfo(
    @SerializedName("name") val name: String,
    @SerializedName("i4") val i4: String,
    @SerializedName("i6") val i6: String,
)
