package app.googlepay

import app.callbacks4.ActionCallback
import app.session2.Preconditions
import i7.b_2

data class GooglePaySignature(
        @b_2("signing_order_id") val signingOrderId: String,
        @b_2("authorization_code") val authorizationCode: String
) : ActionCallback {
    /**
     * Both values must be non-empty. Checks run in field order, and the first failure throws.
     */
    override fun perform() {
        Preconditions.assertNotNull(signingOrderId, null)
        require(signingOrderId.isNotEmpty()) { "assertNonEmpty" }
        Preconditions.assertNotNull(authorizationCode, null)
        require(authorizationCode.isNotEmpty()) { "assertNonEmpty" }
    }
}
