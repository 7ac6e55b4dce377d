package device.info

import com.google.gson.annotations.SerializedName

/**
 * A snapshot of the cell, network and SIM state. A cell of a technology the device is not
 * registered on is null; unreadable names are "unknown".
 */
data class CellInfoData(
    @SerializedName("voice_network_type") val voiceNetworkType: String,
    @SerializedName("cdma") val cdmaData: CellCdmaData?,
    @SerializedName("gsm") val gsmData: CellGsmData?,
    @SerializedName("lte") val lteData: CellLte?,
    @SerializedName("wcdma") val wcdmaData: CellWcdma?,
    @SerializedName("data_activity") val dataActivity: String,
    @SerializedName("data_network_type") val dataNetworkType: String,
    @SerializedName("data_state") val dataState: String,
    @SerializedName("default_network_type") val defaultNetworkType: String,
    @SerializedName("device_country") val deviceCountry: String?,
    @SerializedName("device_operator") val deviceOperator: String?,
    @SerializedName("device_operator_name") val deviceOperatorName: String,
    @SerializedName("phone_type") val phoneType: String,
    @SerializedName("sim_cards") val simCards: List<SimCardInfoData>,
    @SerializedName("number_of_sim_cards") val numberOfSimCards: Int,
)
