/*
 * Holds the signing order id and the authorization code, and its perform check rejects either one
 * when it is empty.
 */
package app.googlepay

import app.callbacks4.ActionCallback
import app.session2.Preconditions
import com.google.gson.annotations.SerializedName
data class GooglePaySignature(
        @SerializedName("signing_order_id") val signingOrderId: String,
        @SerializedName("authorization_code") val authorizationCode: String
) : ActionCallback {
    override fun perform() {
        Preconditions.assertNotNull(signingOrderId, null)
        // require throws IllegalArgumentException, so an empty signing order id ends the check
        // before the authorization code is examined.
        require(signingOrderId.isNotEmpty()) { "assertNonEmpty" }
        Preconditions.assertNotNull(authorizationCode, null)
        require(authorizationCode.isNotEmpty()) { "assertNonEmpty" }
    }
}
