/*
 * Holds a pin id and a public key from JSON, with a check that rejects either one when empty.
 */
package app.card2

import app.callbacks4.ActionCallback
import checks.ModelChecks
import com.google.gson.annotations.SerializedName

class VppPinCredentials(
    @SerializedName("vpp_pin_id")
    internal val vppPin: String,
    @SerializedName("public_key")
    internal val publicKey: String,
) : ActionCallback {

    fun getPublicKey(): String = publicKey

    fun getVppPin(): String = vppPin

    /** The pin's id (vpp_pin_id), under the name the pin-encryption step reads it by. */
    fun id(): String = vppPin

    /**
     * Nothing in this class calls this; when it runs, an empty key or pin fails require with
     * IllegalArgumentException.
     */
    override fun perform() {
        ModelChecks.checkPresent(publicKey, null)
        require(publicKey.isNotEmpty()) { "assertNonEmpty" }
        ModelChecks.checkPresent(vppPin, null)
        require(vppPin.isNotEmpty()) { "assertNonEmpty" }
    }
}
