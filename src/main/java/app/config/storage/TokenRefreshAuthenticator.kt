package app.config.storage

import app.auth.token.AuthToken
import app.authentication.AccountSelector
import app.cache.task.TokenApi
import app.common.features.ServiceType
import app.login2.LoginConfig
import auth3.AuthSession
import nb.common.config.AppVariant
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import java.io.IOException

/**
 * An OkHttp Authenticator that refreshes the tokens through [TokenApi]
 * when a request is rejected and retries it with the new access token.
 */
class TokenRefreshAuthenticator(
    private val sessionManager: AuthSession,
    private val variant: AppVariant,
    private val refreshApi: TokenApi
) : Authenticator {

    companion object {
        /**
         * Create request with new auth header.
         *
         * @param token    AuthToken to create header.
         * @param response Response.
         * @return Request.
         */
        fun attachToken(token: AuthToken, response: Response): Request {
            // header() replaces earlier values, so repeated retries never stack Authorization
            // headers.
            val header = "Bearer ${token.accessToken}"
            return response
                .request
                .newBuilder()
                .header("Authorization", header)
                .header("x-Authorization", header)
                .build()
        }
    }

    /**
     * Authenticates a request in response to an auth error.
     *
     * @param route    Route
     * @param response Response
     * @return Authenticated request to retry.
     */
    override fun authenticate(route: Route?, response: Response): Request? {
        val authToken = sessionManager.getToken()
        sessionManager.getStatus()
        // A prior response means this request was already retried. Returning null stops OkHttp
        // retrying and delivers the rejection.
        if (response.priorResponse != null || authToken == null
            || authToken.refreshToken.isNullOrEmpty()
        ) {
            // if request already tried with refreshed token or cached token is null or empty,
            // do nothing.
            return null
        }

        // Serialises refreshes so concurrent rejections spend the refresh token only once.
        synchronized(this) {

            val cachedToken: AuthToken? = sessionManager.getToken()
            // Check if another thread/request has finished a concurrent refresh
            // operation, and if so, retry with the resulting token.
            if (cachedToken == null || authToken.accessToken == cachedToken.accessToken) {
                // Blocking call on the OkHttp thread. Any IO or runtime failure, including a null
                // clientId, gives up with null.
                val refreshTokenCall: retrofit2.Response<*>? = try {
                    refreshApi.requestToken(
                        ServiceType.resolve(
                            variant,
                            ServiceType.TOKEN_SERVICE
                        ),
                        mutableMapOf(
                            "client_id" to LoginConfig.Companion.clientConfig(variant).clientId!!,
                            "grant_type" to AccountSelector.REFRESH_TOKEN.getName(),
                            "refresh_token" to checkNotNull(authToken.refreshToken)
                        )
                    ).execute()
                } catch (e: IOException) {
                    return null
                } catch (e: RuntimeException) {
                    return null
                }
                // Only a 2xx body counts as a new token.
                val newToken: AuthToken? = if (refreshTokenCall != null && refreshTokenCall.raw().isSuccessful) refreshTokenCall.body() as AuthToken? else null
                // The token is stored only while the session is active, so a refresh finishing
                // after it ends is dropped.
                return if (sessionManager.isActive() && newToken != null) {
                    sessionManager.setToken(newToken)
                    attachToken(newToken, response)
                } else {
                    null
                }
            }

            // Reached only when cachedToken is non-null and differs from the rejected token.
            return attachToken(cachedToken, response)
        }
    }
}
