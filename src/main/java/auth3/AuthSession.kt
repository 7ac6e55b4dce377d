/*
 * Contract for a session that holds an optional token and reports activity, id, environment and
 * config.
 */
package auth3

import sessionflow.SessionConfig
import app.auth.token.AuthMethod
import app.auth.token.AuthToken

interface AuthSession {

    fun isActive(): Boolean

    fun getSessionId(): String?
    fun setToken(token: AuthToken?)
    fun getStatus(): AuthMethod.AuthEnvironment
    fun getConfig(): SessionConfig<Boolean>
    fun getToken(): AuthToken?
}
