package app.authentication

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The state of one authentication or signing session as the sign service reports it. While
 * [statusCode] is PROCESSING the session is polled again after [delayMillis]; [code]
 * tells how far the user is, and COMPLETED brings the authorization code to exchange.
 */
@Serializable
@SerialName("nb.features.authentication.model.AuthenticationStatus")
data class AuthStatus(
    @SerialName("session_id") val sessionId: String,
    @SerialName("status_code") val statusCode: StatusCode,
    @SerialName("status") val code: AuthStatusCode,
    @SerialName("retry_after_ms") val delayMillis: Long = 1000L,
    @SerialName("code") val authCode: String? = null,
    @SerialName("auto_start_token") val token: String? = null,
    @SerialName("link") val link: String? = null,
    @SerialName("qr_data") val qrData: String? = null,
    @SerialName("text_to_be_signed") val textToBeSigned: String? = null,
) {

    /** The same as [authCode]: the code to exchange for tokens once the session is COMPLETED. */
    val authorizationCode: String?
        get() = authCode

    /** The same as [link]: the address that opens the authentication app. */
    val url: String?
        get() = link

    /** Whether polling goes on (PROCESSING) or the session has ended. */
    @Serializable
    @SerialName("nb.features.authentication.model.AuthenticationStatus.StatusCode")
    enum class StatusCode {
        @SerialName("processing")
        PROCESSING,

        @SerialName("success")
        SUCCESS,

        @SerialName("failed")
        FAILED,

        @SerialName("aborted")
        ABORTED,

        @SerialName("error")
        ERROR,
    }

    /**
     * How far the user has come. The login screen reads the position: COMPLETED (3) exchanges
     * the code, and the two after it disable the button, so the order must stay.
     */
    @Serializable
    @SerialName("nb.features.authentication.model.AuthenticationStatus.Status")
    enum class AuthStatusCode {
        @SerialName("assignment_pending")
        ASSIGNMENT_PENDING,

        @SerialName("outstanding_transaction")
        OUTSTANDING_TRANSACTION,

        @SerialName("user_sign")
        USER_SIGN,

        @SerialName("completed")
        COMPLETED,

        @SerialName("failed")
        FAILED,

        @SerialName("expired")
        EXPIRED,
    }
}
