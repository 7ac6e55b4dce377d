package app.auth

import app.auth.token.AuthMethod
import app.authentication.AuthStatus
import app.authentication.Authentication

/**
 * The native sign-in sessions of the external identification apps (code app, BankID): a session
 * is started with the PKCE parameters, then polled by its id until it completes, or deleted to
 * cancel it.
 */
interface AuthSignService {

    suspend fun startAuthentication(authMethod: AuthMethod, authentication: Authentication): AuthStatus

    suspend fun getAuthentication(authMethod: AuthMethod, sessionId: String): AuthStatus

    suspend fun deleteAuthentication(authMethod: AuthMethod, sessionId: String): AuthStatus

    /** Whether this service signs in with [authMethod]. */
    fun supportsMethod(authMethod: AuthMethod): Boolean
}
