/*
 * Revokes a session token in a scheduled job. It reads the token and the auth method name from the
 * extras, posts a SCHEDULED logout, calls dropSession and clears the local session. While the drop
 * runs, the listener is told connectivity is false, and dropSession's callback restores it to true
 * and finishes the job.
 */
package nb.features.authentication.session

import B0.q0_2
import android.app.job.JobParameters
import android.app.job.JobService
import app.auth.token.AuthMethod
import app.common.bus.RxBus
import app.auth.AuthenticationController
import app.events.LogoutEvent
import app.cache.task.ConnectivityListener
import app.cache.task.RequestClientListener
import session.SessionManager
import java.lang.ref.WeakReference

class TokenRevokeJob : JobService() {
    private val sessionManager: SessionManager =
        q0_2.b(this).b(SessionManager::class, null, null) as SessionManager
    private val rxBus: RxBus = q0_2.b(this).b(RxBus::class, null, null) as RxBus
    /**
     * Held weakly, so the listener can be collected while the job waits. get() then returns null
     * and that notification is skipped.
     */
    private val serviceCallConfigurer: WeakReference<ConnectivityListener> =
        WeakReference(q0_2.b(this).b(RequestClientListener::class, null, null) as RequestClientListener)
    private val serviceManager: AuthenticationController =
        q0_2.b(this).b(AuthenticationController::class, null, null) as AuthenticationController

    override fun onStartJob(jobParameters: JobParameters): Boolean {
        val token = jobParameters.extras.getString(TOKEN)
        val authMethodName = jobParameters.extras.getString(AUTH_METHOD)
        // Both extras are required. If either is missing or empty, the job ends at once and no
        // logout or drop happens.
        if (token.isNullOrEmpty() || authMethodName.isNullOrEmpty()) {
            return false
        }
        serviceCallConfigurer.get()?.onConnectivityChanged(false)
        rxBus.post(LogoutEvent(LogoutEvent.Reason.SCHEDULED))
        serviceManager.dropSession(
            AuthMethod.fromName(authMethodName), token
        ) {
            serviceCallConfigurer.get()?.onConnectivityChanged(true)
            jobFinished(jobParameters, false)
        }
        // The local session is cleared right after dropSession is called, without waiting for its
        // callback.
        sessionManager.clear()
        // True keeps the job alive until the callback's jobFinished, which asks for no reschedule.
        return true
    }

    override fun onStopJob(jobParameters: JobParameters) = false

    companion object {

        private const val TAG = "TokenRevokeJob"

        /**
         * These are the extras keys that onStartJob reads the token and the auth method name from.
         */
        private const val TOKEN = "token"
        private const val AUTH_METHOD = "auth_method"
    }
}
