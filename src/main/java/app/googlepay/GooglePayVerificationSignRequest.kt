/*
 * Gson request body with a token reference, a nullable PAN reference and a device string, keyed by
 * snake_case names.
 */
package app.googlepay

import com.google.gson.annotations.SerializedName
data class GooglePayVerificationSignRequest(
    @SerializedName("pan_reference_id")
    val panReferenceId: String?,
    @SerializedName("token_reference_id")
    val tokenReferenceId: String,
    @SerializedName("device")
    val device: String
)
