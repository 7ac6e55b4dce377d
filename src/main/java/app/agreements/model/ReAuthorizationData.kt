/*
 * Carries OAuth-style PKCE re-authorization parameters as a serializable value, mapping snake_case
 * JSON keys onto the properties and registering the class under a fixed serial name.
 */
package app.agreements.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("nb.features.authentication.useraccounts.model.ReAuthorizationData")
data class ReAuthorizationData(
    @SerialName("client_id") val clientId: String,
    @SerialName("code_challenge") val codeChallenge: String,
    @SerialName("code_challenge_method") val codeChallengeMethod: String,
    val nonce: String,
    @SerialName("redirect_uri") val redirectUri: String
)
