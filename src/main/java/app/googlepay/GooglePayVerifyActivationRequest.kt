/*
 * Gson request body that pairs the token and nullable PAN references with a GooglePaySignature
 * under snake_case keys.
 */
package app.googlepay

import com.google.gson.annotations.SerializedName
data class GooglePayVerifyActivationRequest(
    @SerializedName("pan_reference_id")
    val panReferenceId: String?,
    @SerializedName("token_reference_id")
    val tokenReferenceId: String,
    @SerializedName("signature")
    val signature: GooglePaySignature
)
