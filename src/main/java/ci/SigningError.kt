/*
 * Holds a signing failure; the description defaults to empty and the HTTP status to 400 when not
 * given.
 */
package ci

import com.google.gson.annotations.SerializedName
data class SigningError(
    @SerializedName("error")
    val error: String,
    @SerializedName("error_description")
    val errorDescription: String = "",
    @SerializedName("error_reason")
    val errorReason: String,
    @SerializedName("http_status")
    val httpStatus: Int = 400
)
