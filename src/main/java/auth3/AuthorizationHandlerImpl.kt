/*
 * Obtains a token for the widget session in two steps, and only for the TEST product line. It
 * initializes the OpenID state and fetches a one-time code for the SYSTEM_WIDGET context. It then
 * exchanges that code, together with the stored code verifier, for an AuthToken. The token goes
 * into the shared AuthSession, whose isActive() is the result.
 */
package auth3

import android.content.Context
import nb.common.config.AppVariant
import auth.DataSource
import app.authentication.QueryParams
import app.common.features.FeatureFlags
import app.login2.LoginConfig
import auth.session.AuthSession as OpenIdUtils
import app.auth.token.AuthContextType
import app.auth.token.AuthMethod
import app.auth.token.AuthToken
import app.api.service.TokenSource
import kotlin.coroutines.cancellation.CancellationException

class AuthorizationHandlerImpl(
    val context: Context,
    private val trustedApplicationsTokenServiceHandler: TokenSource,
    private val openIdUtils: OpenIdUtils,
    private val variant: AppVariant,
    private val features: FeatureFlags,
    private val tokenService: DataSource,
    private val widgetSessionManager: AuthSession
) : AuthorizationHandler {

    // Called with every token obtained for the widget session
    private val onTokenReceived: (AuthToken) -> Unit = { }

    override suspend fun authorize(state: String?, forceRefresh: Boolean): Boolean {

        // Any other product line makes no calls and reports failure, even when the session already
        // holds a token.
        if (variant.productLine != AppVariant.ProductLine.TEST) return false

        openIdUtils.initialize(
            variant = variant,
            features = features,
            tokenService = tokenService,
            flowType = 1,
            authMethod = AuthMethod.TEST_NASA_NATIVE,
            userId = null,
            signingOrderId = null,
            appId = state,
            isNative = forceRefresh
        )

        // A null stateId makes requireNotNull throw, and the catch below turns that into a null
        // pack, as it does for any fetch failure.
        val tokenPack = try {
            trustedApplicationsTokenServiceHandler.fetchTokenSuspend(
                AuthContextType.SYSTEM_WIDGET,
                requireNotNull(openIdUtils.state.stateId)
            ).apply { openIdUtils.state.userId = userId }
        } catch (e: Exception) {
            // Rethrowing cancellation lets the calling coroutine stop; any other exception yields
            // null, so the exchange is skipped.
            if (e is CancellationException) throw e
            e.toString()
            null
        }

        tokenPack?.apply {
            val params = mutableMapOf(
                "code" to token,
                "grant_type" to "authorization_code",
                "code_verifier" to (openIdUtils.state.codeVerifier ?: ""),
                "client_id" to LoginConfig.clientIdFor(variant).clientId.orEmpty()
            )

            // This call is not wrapped in try, so exchange errors reach the caller and the
            // previous token stays in place.
            val authToken = tokenService.fetchTokenSuspend(QueryParams(params))
            widgetSessionManager.setToken(authToken)
            onTokenReceived(authToken)
        }
        // Reports whatever token the session holds, so a failed fetch after an earlier success
        // still returns true.
        return widgetSessionManager.isActive()
    }
}
