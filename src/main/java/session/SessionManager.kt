package session

import app.auth.token.AuthMethod
import app.auth.token.AuthToken

/**
 * The session as the screens see it: the [SessionStore] plus the questions they ask of it
 * (logged in, expired, locked) and the login request.
 */
interface SessionManager : SessionStore {
    /** True when the token ran past its lifetime, or no token was ever set. */
    fun isExpired(): Boolean

    /** The agreement the session is signed in to. */
    val sessionId: String?
        get() = getAgreementId()

    /** True while the session is alive. */
    val isActive: Boolean
        get() = isSessionAlive()

    fun isLoggedIn(): Boolean = hasToken()

    fun isSessionValid(): Boolean = isSessionAlive()

    /** A session locked by the inactivity timeout counts as logged out. */
    fun isLocked(): Boolean = isInactivityTimedOut()

    fun currentAuthMethod(): AuthMethod? = getAuthMethod()

    fun getLoginMethod(): AuthMethod? = getAuthMethod()

    fun currentSessionId(): String? = getSessionKey()

    /** Keeps the agreement id (aid) the user signed in with. */
    fun storeAid(aid: String) = setAgreementId(aid)

    /** The agreement id (aid) of the current session, or null before one is chosen. */
    fun currentAgreementId(): String? = getAgreementId()

    /** Ends the session so that the login screen opens. */
    fun requestLogin() = onUnauthenticatedAccess()

    /** True while a signed-in session is held. */
    fun hasSession(): Boolean = hasToken()

    /**
     * True while the session is alive, so what arrives from outside (a deep link a web app opened)
     * may be acted on.
     */
    fun isEnabled(): Boolean = isSessionAlive()

    /** True from the logout until the next sign-in. */
    fun isLogoutInProgress(): Boolean

    /** True when a sign-in was started (its method chosen) but no token has come yet. */
    fun hasPendingLogin(): Boolean = getAuthMethod() != null && !hasToken()

    /** The access token of the session, which the token revocation is sent for. */
    fun getSessionToken(): String? = getAccessToken()

    /** Starts the regular check of the token against the server. */
    fun startTokenValidation() = scheduleTokenCheck()

    fun storeToken(token: AuthToken) = setToken(token)

    /** True when a signed-in session is alive while the user authenticates again (signing). */
    fun isReauthenticating(): Boolean = isSessionAlive() && hasToken()

    /** Lets the session go on after an authentication step: its inactivity timeout starts again. */
    fun proceed() = resetTimeout()

    fun saveToken(token: AuthToken) = setToken(token)

    fun clearSession() = clear()

    /** Keeps the user id (uid claim) of the session. */
    fun storeUid(uid: String?) = setSubjectId(uid)

    /** Keeps the session id (sid claim) of the access token. */
    fun storeSid(sid: String?) = setSessionKey(sid)

    /** Keeps the client id (cid claim) of the access token. */
    fun storeCid(cid: String?)

    /** Keeps the issuer of the user's credentials (criss claim). */
    fun storeCriss(criss: String?)

    /** The issuer kept by [storeCriss], or null when none is kept. */
    val issuer: String?

    /** The client id kept by [storeCid], or null when none is kept. */
    val clientId: String?
}
