package app.authentication

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The one-time-password method a user signs in or confirms with (the model's OtpAuthMethod), by
 * the serial names the back end uses: the code calculator, the mobile token app offline, the card
 * reader and the QR reader.
 */
@Serializable
@SerialName("nb.features.authentication.model.OtpAuthMethod")
enum class AuthMethod {
    @SerialName("ccalc")
    CODE_CALCULATOR,

    @SerialName("mta_off")
    MOBILE_TOKEN_OFFLINE,

    @SerialName("card_rdr")
    CARD_READER,

    @SerialName("qr_rdr")
    QR_READER,
}
