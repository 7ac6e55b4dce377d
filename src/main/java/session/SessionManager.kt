package session

import app.auth.token.AuthMethod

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

    /** Ends the session so that the login screen opens. */
    fun requestLogin() = onUnauthenticatedAccess()
}
