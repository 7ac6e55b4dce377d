package device.info

import com.google.gson.annotations.SerializedName

/**
 * One SIM slot: its carrier and operator, country and network codes (-1 when unreadable), network
 * type, roaming flag and SIM state name.
 */
data class SimCardInfoData(
    @SerializedName("carrier_name") val carrierName: String,
    @SerializedName("country_code") val countryCode: String,
    @SerializedName("mobile_country_code") val mobileCountryCode: Int,
    @SerializedName("mobile_network_code") val mobileNetworkCode: Int,
    @SerializedName("network_type") val networkType: String,
    @SerializedName("operator_name") val operatorName: String,
    @SerializedName("network_roaming") val networkRoaming: Boolean,
    @SerializedName("sim_state") val simState: String,
)
