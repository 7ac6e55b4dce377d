/*
 * Serializable request model that carries the parameters of an authentication challenge. The
 * SerialName annotations map each property to a snake_case JSON key and give the type a fully
 * qualified serial name.
 */
package app.authentication

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The type's serial name is fixed, so renaming the class leaves the wire format unchanged;
 * signingOrderId is the only field that may be null.
 */
@Serializable
@SerialName("nb.features.authentication.model.ChallengeRequest")
data class ChallengeRequest(
    @SerialName("action") val action: ChallengeAction,
    @SerialName("amr") val authMethod: AuthenticatorType,
    @SerialName("client_id") val clientId: String,
    @SerialName("code_challenge") val codeChallenge: String,
    @SerialName("code_challenge_method") val codeChallengeMethod: String,
    @SerialName("nonce") val nonce: String,
    @SerialName("redirect_uri") val redirectUri: String,
    @SerialName("scope") val scope: String,
    @SerialName("signing_order_id") val signingOrderId: String?
)
