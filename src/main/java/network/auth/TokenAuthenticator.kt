/*
 * Handles 401 challenges by refreshing the access token with a refresh-token grant and retrying
 * the failed request with the new bearer value. Returning null gives up, and every path that gives
 * up first clears the session. The refresh runs under a lock on this authenticator, so concurrent
 * 401s wait, and later ones reuse a token another thread already stored.
 */
package network.auth

import app.auth.token.AuthToken
import app.authentication.GrantType
import app.cache.task.TokenApi
import app.common.features.ServiceType
import app.login2.LoginConfig
import session.SessionManager
import nb.common.config.AppVariant
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import retrofit2.Call
import java.io.IOException

class TokenAuthenticator
    (private val sessionManager: SessionManager, private val variant: AppVariant, refreshApi: TokenApi) :
    Authenticator {
    private val refreshApi: TokenApi

    companion object {
        @JvmStatic
        fun buildAuthorizedRequest(token: AuthToken, response: Response): Request {
            val value = "Bearer ${token.accessToken}"
            val newBuilder = response.request.newBuilder()
            newBuilder.header("Authorization", value)
            newBuilder.header("x-Authorization", value)
            return newBuilder.build()
        }
    }

    init {
        this.refreshApi = refreshApi
    }

    override fun authenticate(route: Route?, response: Response): Request? {
        val authToken = sessionManager.getToken()
        val authMethod = sessionManager.getAuthMethod()
        val priorResponse = response.priorResponse

        // A prior response means this request is already a follow-up, so a second challenge ends
        // the session and does not retry again.
        if (priorResponse != null || authToken == null) {
            sessionManager.clearSession()
            return null
        }
        
        val refreshToken = authToken.refreshToken
        // A missing or empty refresh token, or no auth method, leaves nothing to refresh with.
        if (refreshToken == null || refreshToken.isEmpty() || authMethod == null) {
            sessionManager.clearSession()
            return null
        }

        synchronized(this) {
            val authToken2 = sessionManager.getToken()
            // Checked after taking the lock: if another thread already stored a different access
            // token, the request is retried with that token without a second refresh call.
            if (authToken2 != null && authToken.accessToken != authToken2.accessToken) {
                return buildAuthorizedRequest(authToken2, response)
            }

            val call: Call<AuthToken?>
            val apiResponse: retrofit2.Response<AuthToken?>?
            val serviceUrl: String
            val clientId: String
            val refreshToken2: String
            try {
                serviceUrl = ServiceType.urlFor(this.variant, ServiceType.TOKEN_SERVICE)
                clientId =
                    checkNotNull(LoginConfig.getConfig(this.variant).clientId)
                refreshToken2 = checkNotNull(authToken.refreshToken)
                val mutableMapOf: MutableMap<String, String> = mutableMapOf(
                    "client_id" to clientId,
                    "grant_type" to GrantType.REFRESH_TOKEN.getName(),
                    "refresh_token" to refreshToken2
                )
                call = this.refreshApi.requestToken(serviceUrl, mutableMapOf)
                // The call runs synchronously while the lock is held, so other challenged requests
                // wait for its result.
                apiResponse = call.execute()
            } catch (_: IOException) {
                this.sessionManager.clearSession()
                return null
            } catch (_: RuntimeException) {
                this.sessionManager.clearSession()
                return null
            }

            var authToken3: AuthToken? = null
            // A non-successful status, or a successful one with no body, leaves the new token
            // null.
            if (apiResponse != null && apiResponse.isSuccessful) {
                authToken3 = apiResponse.body()
            }
            // Session validity is checked again after the call, and the token is saved before the
            // retry request is built, so waiting threads see it.
            if (sessionManager.isSessionValid() && authToken3 != null) {
                sessionManager.saveToken(authToken3)
                return buildAuthorizedRequest(authToken3, response)
            } else {
                sessionManager.clearSession()
                return null
            }
        }
    }
}
