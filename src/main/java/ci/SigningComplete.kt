package ci

import app.authentication.AuthStatus
import com.google.gson.annotations.SerializedName
/**
 * Signing completed.
 */
data class SigningComplete(
    @SerializedName("code")
    val code: String?,
    @SerializedName("session_id")
    val sessionId: String,
    @SerializedName("status")
    val status: AuthStatus.AuthStatusCode = AuthStatus.AuthStatusCode.ASSIGNMENT_PENDING,
    @SerializedName("verify_after")
    val verifyAfter: Int = 1000
)
