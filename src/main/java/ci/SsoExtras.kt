package ci

import com.google.gson.annotations.SerializedName
/**
 * SSO extras
 */
data class SsoExtras(
    @SerializedName("target")
    val target: String,
    @SerializedName("extras")
    val extras: List<KeyValuePair>
)
