/*
 * Mutable holder for an encrypted PIN string; perform reads it once into a local and requires it
 * to be set and non-empty.
 */
package app.card2

import app.callbacks4.ActionCallback
import app.session2.Preconditions
import com.google.gson.annotations.SerializedName
class EncryptedPin : ActionCallback
{
    @SerializedName("encrypted_pin")
    var encryptedPin: String? = null

    override fun perform()
    {
        val pin = encryptedPin
        Preconditions.assertNotNull(pin, null)
        require(pin!!.isNotEmpty()) { "assertNonEmpty" }
    }
}
