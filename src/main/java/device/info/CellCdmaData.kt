package device.info

import com.google.gson.annotations.SerializedName

/**
 * The registered CDMA cell. Integer.MAX_VALUE marks a value that was not supplied.
 */
data class CellCdmaData(
    @SerializedName("cdma_basestation_id") val basestationId: Int = Integer.MAX_VALUE,
    @SerializedName("cdma_latitude") val latitude: Int = Integer.MAX_VALUE,
    @SerializedName("cdma_longitude") val longitude: Int = Integer.MAX_VALUE,
    @SerializedName("cdma_network_id") val networkId: Int = Integer.MAX_VALUE,
    @SerializedName("cdma_system_id") val systemId: Int = Integer.MAX_VALUE,
)
