package ci

import app.authentication.AuthStatus
import i7.b_2

/**
 * Signing completed.
 */
data class SigningComplete(
    @b_2("code")
    val code: String?,
    @b_2("session_id")
    val sessionId: String,
    @b_2("status")
    val status: AuthStatus.AuthStatusCode = AuthStatus.AuthStatusCode.ASSIGNMENT_PENDING,
    @b_2("verify_after")
    val verifyAfter: Int = 1000
)
