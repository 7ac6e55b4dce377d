/*
 * Gson response that holds a single signing order id. Its perform check fails when the id is
 * empty.
 */
package app.googlepay

import app.callbacks4.ActionCallback
import app.session2.Preconditions
import com.google.gson.annotations.SerializedName
data class GooglePaySigningOrderResponse(
    @SerializedName("signing_order_id") val signingOrderId: String
) : ActionCallback {
    override fun perform() {
        Preconditions.assertNotNull(signingOrderId, null)
        require(signingOrderId.isNotEmpty()) { "assertNonEmpty" }
    }

}
