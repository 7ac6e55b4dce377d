/*
 * Keeps the widget session's token in memory; isActive, getSessionId and the polling config all
 * read this single field on each call.
 */
package auth3

import android.content.Context
import nb.common.config.AppVariant
import app.common.bus.RxBus
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import app.session.EnrolmentRepository
import sessionflow.SessionConfig
import app.auth.token.AuthMethod
import app.auth.token.AuthToken
import kotlin.coroutines.coroutineContext

class WidgetSessionManagerImpl(
    appContext: Context,
    variant: AppVariant,
    private val sessionRefreshManager: EnrolmentRepository,
    rxBus: RxBus,
) : AuthSession {


    private var token: AuthToken? = null

    /**
     * True once setToken receives a non-null token, and false again after setToken(null).
     */
    override fun isActive(): Boolean {
        return getToken() != null
    }

    override fun getSessionId(): String? {
        return getToken()?.accessToken
    }

    override fun setToken(token: AuthToken?) {
        this.token = token
    }

    /**
     * A fixed value, returned whether or not a token is held.
     */
    override fun getStatus(): AuthMethod.AuthEnvironment {
        return AuthMethod.TEST_NASA_NATIVE
    }

    // Emits every two seconds whether a token is held, as long as the collector is active
    override fun getConfig(): SessionConfig<Boolean> {
        return SessionConfig<Boolean> {
            // The check runs on every pass and delay is cancellable, so cancelling the collecting
            // coroutine ends the loop at the next check or during the pause.
            while (coroutineContext.isActive) {
                emit(token != null)
                delay(2000L)
            }
        }
    }

    override fun getToken(): AuthToken? {
        return token
    }
}
