/*
 * Mutable holder for four strings keyed in snake_case JSON. perform passes each, in declaration
 * order, to Preconditions.assertStringPresent, and runs only when a caller invokes it.
 */
package app.card2

import app.callbacks4.ActionCallback
import app.session2.Preconditions
import com.google.gson.annotations.SerializedName
class PinCryptoData : ActionCallback
{
    @SerializedName("vpp_pin")
    var vppPin: String? = null

    @SerializedName("server_ecckey")
    var serverEcckey: String? = null

    @SerializedName("server_random")
    var serverRandom: String? = null

    @SerializedName("encrypted_pin")
    var encryptedPin: String? = null

    override fun perform()
    {
        Preconditions.assertStringPresent(vppPin, null)
        Preconditions.assertStringPresent(serverEcckey, null)
        Preconditions.assertStringPresent(serverRandom, null)
        Preconditions.assertStringPresent(encryptedPin, null)
    }
}
