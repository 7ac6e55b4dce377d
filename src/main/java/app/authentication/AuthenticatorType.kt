package app.authentication

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The OTP device a challenge is answered with: the code calculator (Finland) or the card reader
 * (Sweden).
 */
@Serializable
@SerialName("nb.features.authentication.model.AuthenticatorType")
enum class AuthenticatorType {
    @SerialName("code_calculator")
    CODE_CALCULATOR,

    @SerialName("card_reader")
    CARD_READER,
}
