package device.info

import com.google.gson.annotations.SerializedName

/**
 * The registered WCDMA cell. Integer.MAX_VALUE marks a value that was not supplied.
 */
data class CellWcdma(
    @SerializedName("wcdma_cid") val cid: Int = Integer.MAX_VALUE,
    @SerializedName("wcdma_lac") val lac: Int = Integer.MAX_VALUE,
    @SerializedName("wcdma_mcc") val mcc: Int = Integer.MAX_VALUE,
    @SerializedName("wcdma_mnc") val mnc: Int = Integer.MAX_VALUE,
    @SerializedName("wcdma_psc") val psc: Int = Integer.MAX_VALUE,
    @SerializedName("wcdma_uarfcn") val uarfcn: Int = Integer.MAX_VALUE,
)
