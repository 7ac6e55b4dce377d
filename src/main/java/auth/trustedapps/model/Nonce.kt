/*
 * Serializable single-string nonce; validate() asserts the nonce field by name, in the same way as
 * the other Validateable models here.
 */
package auth.trustedapps.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import validation.Validateable
import app.validation.assertNotNull

@Serializable
@SerialName("nb.features.authentication.trustedapplications.model.Nonce")
data class Nonce(
    val nonce: String,
) : Validateable {
    override fun validate() {
        assertNotNull(nonce, "nonce")
    }
}
