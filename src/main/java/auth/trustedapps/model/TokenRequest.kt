/*
 * Serializable request body carrying a client nonce plus an optional code challenge, signature and
 * password, each under the key its SerialName sets.
 */
package auth.trustedapps.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("nb.features.authentication.trustedapplications.model.TokenRequest")
data class TokenRequest(
    @SerialName("client_nonce") val clientNonce: String,
    @SerialName("code_challenge") val codeChallenge: String?,
    @SerialName("signature") val signature: String?,
    @SerialName("password") val password: String?,
) {
    /**
     * Secondary constructor for callers without a password; it passes null for that field.
     */
    constructor(
        clientNonce: String,
        codeChallenge: String?,
        signature: String?,
    ) : this(clientNonce, codeChallenge, signature, null)
}
