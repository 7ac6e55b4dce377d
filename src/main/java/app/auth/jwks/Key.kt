/*
 * Holds one JSON Web Key's exponent, key id, key type and modulus, read from the standard JWK
 * field names; when invoked as an ActionCallback, perform only checks these four values and
 * returns nothing.
 */
package app.auth.jwks

import app.callbacks4.ActionCallback
import java.util.Objects
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("nb.features.authentication.jwks.model.Key")
data class Key(
    @SerialName("e") val exponent: String,
    @SerialName("kid") val kid: String,
    @SerialName("kty") val kty: String,
    @SerialName("n") val modulus: String
) : ActionCallback {
    // Throws if any field is null.
    override fun perform() {
        Objects.requireNonNull(exponent)
        Objects.requireNonNull(kid)
        Objects.requireNonNull(kty)
        Objects.requireNonNull(modulus)
    }
}
