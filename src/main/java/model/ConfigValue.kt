package model

import com.google.gson.annotations.SerializedName

/**
 * A remote config entry given as JSON, e.g. {"value":"2"}: the support screen reads [value] as
 * the payment status flag it shows.
 */
data class ConfigValue(
    @SerializedName("value")
    private val value: String? = null
) {
    /** The entry's value as text, or null when the JSON has none. */
    fun value(): String? = value
}
