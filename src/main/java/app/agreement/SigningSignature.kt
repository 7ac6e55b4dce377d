/*
 * Pairs an auth code with its signing order id, using snake_case JSON keys.
 */
package app.agreement

import com.google.gson.annotations.SerializedName
data class SigningSignature(
    @field:SerializedName(
        "auth_code"
    ) private val authCode: String,
    @field:SerializedName(
        "signing_order_id"
    ) val signingOrderId: String
)
