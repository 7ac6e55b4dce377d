package ci

import com.google.gson.annotations.SerializedName
/**
 * Key-value pair.
 */
data class KeyValuePair(
    @SerializedName("key")
    val key: String,
    @SerializedName("value")
    val value: String
)
