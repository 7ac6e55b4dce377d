package device.info

import com.google.gson.annotations.SerializedName

/**
 * The registered LTE cell. Integer.MAX_VALUE marks a value that was not supplied.
 */
data class CellLte(
    @SerializedName("lte_bandwidth") val bandwidth: Int = Integer.MAX_VALUE,
    @SerializedName("lte_ci") val ci: Int = Integer.MAX_VALUE,
    @SerializedName("lte_earfcn") val earfcn: Int = Integer.MAX_VALUE,
    @SerializedName("lte_mcc") val mcc: Int = Integer.MAX_VALUE,
    @SerializedName("lte_mnc") val mnc: Int = Integer.MAX_VALUE,
    @SerializedName("lte_pci") val pci: Int = Integer.MAX_VALUE,
    @SerializedName("lte_tac") val tac: Int = Integer.MAX_VALUE,
)
