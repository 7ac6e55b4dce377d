/*
 * Serializable model of authorization request parameters: client id, code challenge and method,
 * nonce, redirect URI, scope, state, and optional signing order and user identifiers, each under a
 * snake_case JSON key.
 */
package app.authentication

import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("nb.features.authentication.model.Authentication")
data class Authentication(
    @SerialName("client_id")val clientId : String,
    @SerialName("code_challenge")val codeChallenge : String,
    @SerialName("code_challenge_method")val codeChallengeMethod : String,
    @SerialName("nonce")val nonce : String,
    @SerialName("redirect_uri")val redirectUri : String,
    @SerialName("scope")val scope : String,
    @SerialName("signing_order_id")val signingOrderId : String?,
    @SerialName("user_id")val userId : String?,
    @SerialName("user_id_type")val userIdType : String?,
    @Required @SerialName("response_type")val responseType : String = "code",
    @SerialName("state")val state : String
)
