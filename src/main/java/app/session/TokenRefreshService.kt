/*
 * Implements EnrolmentRepository by sending a refresh-token grant through DataSource for a new
 * AuthToken. It also supplies the clock that SessionManager uses for all its timing.
 */
package app.session

import android.os.SystemClock
import app.auth.token.AuthMethod
import app.auth.token.AuthToken
import app.authentication.AccountSelector
import app.authentication.QueryParams
import app.login2.LoginConfig
import auth.DataSource
import F8.n_2
import nb.common.config.AppVariant

internal class TokenRefreshService(
    private val variant: AppVariant,
    private val tokenService: DataSource,
) : EnrolmentRepository {
    override fun fetchEnrolments(authMethod: AuthMethod, refreshToken: String): n_2<AuthToken> {
        // The client id comes from the variant's LoginConfig, and !! throws if it is missing.
        val params = QueryParams(
            "client_id" to LoginConfig.forVariant(variant).clientId!!,
            "grant_type" to AccountSelector.REFRESH_TOKEN.getName(), "refresh_token" to refreshToken
        )
        return tokenService.fetchToken(params)
    }

    override fun getTimeMillis(): Long {
        // Counts from boot, including deep sleep, and is unaffected by wall-clock changes.
        return SystemClock.elapsedRealtime()
    }
}
