package session

import app.auth.token.AuthMethod
import app.auth.token.AuthToken
import app.auth.token.LogoutMethod
import app.auth.token.LogoutReason
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The signed-in session: its token and identifiers, the refresh of the token, the inactivity
 * timeout and the logout.
 */
interface SessionStore {
    /** True while a token is held, false once the session is cleared. */
    val authState: MutableStateFlow<Boolean>

    fun getToken(): AuthToken?

    fun setToken(token: AuthToken?)

    fun hasToken(): Boolean

    fun getAccessToken(): String?

    /** The refresh token of the current token, or null. */
    fun refreshToken(): String?

    fun getAuthMethod(): AuthMethod?

    fun setAuthMethod(method: AuthMethod)

    fun getAuthKey(): String

    fun getAgreementId(): String?

    fun setAgreementId(agreementId: String)

    fun getSubjectId(): String?

    fun setSubjectId(subjectId: String?)

    fun getDeviceId(): String?

    fun setDeviceId(deviceId: String?)

    fun getAccessKey(): String?

    fun setAccessKey(accessKey: String?)

    fun getSessionKey(): String?

    fun setSessionKey(sessionKey: String?)

    /** Checks the token a little later and refreshes it when due. */
    fun scheduleTokenCheck()

    /** Restarts the inactivity clock. */
    fun markActivity()

    fun resetTimeout()

    fun isSessionAlive(): Boolean

    fun isInactivityTimedOut(): Boolean

    fun isRefreshInProgress(): Boolean

    fun cancelRefresh()

    fun stopRefresh()

    fun saveAppVersion()

    fun onForeground()

    fun onBackground()

    /** A call was refused as unauthenticated: the session ends. */
    fun onUnauthenticatedAccess()

    fun logout(logoutMethod: LogoutMethod, logoutReason: LogoutReason)

    /** Logs out because the token or the inactivity window ran out. */
    fun logoutForExpiry()

    /** Drops every stored token and identifier. */
    fun clear()
}
