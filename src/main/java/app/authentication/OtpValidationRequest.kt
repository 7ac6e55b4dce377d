/*
 * Carries the fields sent to validate a one-time code, with each property serialized under its
 * @SerialName key, or under its own name where no key is given.
 */
package app.authentication

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * authMethod is written under the key "amr", using AuthenticatorType's own serialization.
 */
@Serializable
@SerialName("nb.features.authentication.model.OtpValidationRequest")
data class OtpValidationRequest(
    @SerialName("amr")
    val authMethod: AuthenticatorType,
    @SerialName("client_id")
    val clientId: String,
    @SerialName("otp_code")
    val code: String,
    @SerialName("code_challenge")
    val codeChallenge: String,
    @SerialName("code_challenge_method")
    val codeChallengeMethod: String,
    val nonce: String,
    @SerialName("redirect_uri")
    val redirectUri: String,
    val scope: String,
    @SerialName("user_id")
    val userId: String
)
