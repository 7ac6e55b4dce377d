/*
 * Gson model for a response whose single field, read from the JSON key "migrated", is a flag.
 */
package auth.agreement

import com.google.gson.annotations.SerializedName
data class EldeRixResponse(
    @SerializedName("migrated")
    val migrated: Boolean,
)
