package app.agreement

import i7.b_2

/**
 * authCode is private, yet the data class toString and equals still use it.
 */
data class SigningSignature(
    @field:b_2(
        "auth_code"
    ) private val authCode: String,
    @field:b_2(
        "signing_order_id"
    ) val signingOrderId: String
)
