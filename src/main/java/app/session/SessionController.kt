/*
 * Drives the session lifecycle from bus events and direct calls. scheduleTimeout arms an
 * in-process refresh timer plus a JobScheduler backup, token-timeout events trigger a refresh, and
 * idle timeouts request logout and schedule token revocation. logout and forceLogout cancel every
 * scheduled job, run terminate and reopen the login screen. terminate unregisters from the bus and
 * sets loggedOut; after that, scheduleTimeout, startCleanup, activity events and token-timeout
 * events do nothing.
 */
package app.session

import android.app.job.JobScheduler
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.accessibility.AccessibilityManager
import app.accessibility.getRecommendedTimeout
import app.analytics2.Analytics
import app.auth.token.LogoutMethod
import app.auth.token.LogoutReason
import app.common.bus.RxBus
import app.common.bus.Subscribe
import app.events.ActivityEvent
import app.events.IdleTimeoutEvent
import app.events.LogoutEvent
import app.events.TokenTimeoutEvent
import app.listener.EventListener
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import nb.common.config.AppVariant
import nb.features.authentication.LoginActivity
import nb.features.authentication.session.BrowserCheckActivity
import nb.features.authentication.session.SessionCleanupService
import nb.features.authentication.session.TokenRefreshJob

/**
 * Reacts to session events on the bus: keeps the token refresh scheduled,
 * handles inactivity timeouts and logs the user out.
 */
class SessionController(
    context: Context,
    val rxBus: RxBus,
    val sessionManager: SessionManager,
    val variant: AppVariant,
    val logoutCallback: EventListener?
) {


    /**
     * Holds the refresh timer from scheduleTimeout; it is disposed before a new one is armed, by
     * cancelTokenRefresh and on token-timeout events.
     */
    var timeoutSubscription: Disposable? = null
    var sessionActive = false
    /**
     * Set only by terminate and not reset in this class.
     */
    var loggedOut = false
    /**
     * Keeps the application context, which outlives any Activity, and falls back to the given one
     * when it is null.
     */
    val context: Context = context.applicationContext ?: context
    /**
     * While true, logout returns without doing anything.
     */
    var locked: Boolean = false

    /**
     * logout keeps the stored session when this is true, since clearSession is its negation.
     */
    var persistent: Boolean = false

    var showingWarning: Boolean = false

    /**
     * Stops both refresh paths armed by scheduleTimeout: the Rx timer and the job with
     * TOKEN_REFRESH_JOB_ID.
     */
    fun cancelTokenRefresh() {
        timeoutSubscription?.dispose()

        val machineContext = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as? JobScheduler
        machineContext?.cancel(TOKEN_REFRESH_JOB_ID)
    }

    fun startCleanup() {
        context.run {
            // Skips when logged out or while activeCount is at least 1, so a second service is not
            // started.
            if (loggedOut || SessionCleanupService.activeCount >= 1) {
                return
            }

            // startService throws IllegalStateException when the app may not start a background
            // service; the idle-timeout job is then scheduled after the remaining session time
            // instead.
            try {
                startService(Intent(this, SessionCleanupService::class.java))
            } catch (Ex: IllegalStateException) {
                val delay = sessionManager.run { getRemainingTime() }
                val sec = delay / 1000

                SessionJobs.scheduleIdleTimeout(this, delay)
            }
        }
    }

    fun logout(logoutMethod: LogoutMethod, logoutReason: LogoutReason) {
        if (locked) {
            return
        }

        logoutMethod.clearSession = !persistent

        Analytics.tracker.sendLogout(logoutMethod)

        logoutCallback?.onLoad()

        // Cancels every job of this app's scheduler, not only the session ones, before terminate
        // marks the controller logged out.
        with(context) {
            (getSystemService(Context.JOB_SCHEDULER_SERVICE) as? JobScheduler)?.cancelAll()

            terminate(null)

            Intent(this, LoginActivity::class.java).apply {
                putExtra("logout_reason", logoutReason)
                // NEW_TASK lets an Activity start from a non-Activity context; CLEAR_TOP removes
                // activities above an existing LoginActivity.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
            }.let { startActivity(it) }
        }
    }

    /**
     * Same teardown as logout, but it ignores locked, sends no analytics, calls no callback and
     * passes no logout reason.
     */
    fun forceLogout() {
        with(context) {
            (getSystemService(Context.JOB_SCHEDULER_SERVICE) as? JobScheduler)?.cancelAll()

            terminate(null)

            Intent(this, LoginActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
            }.let { startActivity(it) }
        }
    }

    @Subscribe
    fun onActivityEvent(event: ActivityEvent) {
        if (loggedOut) {
            return
        }

        // Starts at 10000; on Android 10 and later, the value from getRecommendedTimeout replaces
        // it, and the result is capped at 50000, so 120000 becomes 50000.
        var delay = 10000
        
        with(context) {
            val version = Build.VERSION.SDK_INT

            if (version >= Build.VERSION_CODES.Q) {
                val extra: AccessibilityManager? = getSystemService(AccessibilityManager::class.java)

                extra?.let {
                    delay = getRecommendedTimeout(it)
                }
            }

            delay = Math.min(delay, 50000)

            val session = sessionManager

            session.getRemainingTime()
            // Opens BrowserCheckActivity only while more time remains than the delay; with 8000
            // left and a delay of 10000, nothing happens.
            if (session.getRemainingTime() > delay) {
                val intent = Intent(this, BrowserCheckActivity::class.java)

                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

                startActivity(intent)
            }
        }
    }

    @Subscribe
    fun onInactivityTimeout(event: IdleTimeoutEvent) {
        val manager = sessionManager

        val currentForeground = manager.inForeground

        // inactivityTimedOut is true only when the timeout fired while the app was in the
        // background.
        manager.inactivityTimedOut = !currentForeground

        // Log out
        val eventListener = manager.eventListener

        eventListener.logout(
            LogoutMethod.SYSTEM_TIMEOUT,
            LogoutReason.INACTIVITY_TIMEOUT)

        // Schedule revocation of the stored token
        val authToken = manager.getAccessToken()
        val authMethod = manager.getAuthMethod()?.name

        // The revoke job gets the token and auth-method name as extras; either may be null.
        SessionJobs.scheduleTokenRevoke(context, authToken, authMethod)
    }

    /**
     * Also the bus handler for LogoutEvent; logout and forceLogout call it with null.
     */
    @Subscribe
    fun terminate(event: LogoutEvent?) {
        event.toString()

        // A null token removes every pending callback and message on the session manager's
        // handler.
        sessionManager.handler.removeCallbacksAndMessages(null)

        sessionManager.eventListener.cancelAllJobs()

        // Checked first so that a second call does not unregister twice.
        if (rxBus.isRegistered(this)) {
            rxBus.unregister(this)
        }

        loggedOut = true
        sessionActive = false
    }

    /**
     * Cancels the token refresh plus jobs 1 and 2, which SessionJobs uses for token revocation and
     * idle timeout.
     */
    fun cancelAllJobs() {
        cancelTokenRefresh()

        with(context) {
            (getSystemService(Context.JOB_SCHEDULER_SERVICE) as? JobScheduler)?.cancel(JOB_ID)
            (getSystemService(Context.JOB_SCHEDULER_SERVICE) as? JobScheduler)?.cancel(IDLE_TIMEOUT_JOB_ID)
        }
    }

    @Subscribe
    fun onSessionEvent(event: TokenTimeoutEvent) {
        // Disposes the pending timer so the refresh does not run a second time when it would have
        // fired.
        timeoutSubscription?.dispose()

        if (!loggedOut) {
            sessionManager.runRefreshTask()
        }
    }

    fun scheduleTimeout(delay: Long) {
        if (loggedOut) {
            return
        }

        timeoutSubscription?.dispose()

        // runRefreshTask runs when the delay ends; onErrorComplete makes an upstream error count
        // as completion, so the refresh still runs.
        val timeout = Completable.complete()
            .delay(delay, TimeUnit.MILLISECONDS)
            .onErrorComplete()
            .doOnComplete { sessionManager.runRefreshTask() }
            .subscribeOn(Schedulers.io())

        timeoutSubscription = timeout
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()

        with(context) {
            // The backup job's minimum latency is the delay, or 1000 when the delay is 0 or less,
            // and its deadline is 5000 + delay; a delay of 60000 gives 60000 and 65000.
            val interval = if (delay > 0) delay else 1000L

            SessionJobs.scheduleJob(
                context,
                TokenRefreshJob::class.java,
                TOKEN_REFRESH_JOB_ID,
                interval,
                5000 + delay,
                null
            )
        }
    }


    /**
     * These IDs match SessionJobs: 1 for token revocation, 2 for idle timeout, and 3 for token
     * refresh.
     */
    companion object {

        private const val JOB_ID = 1

        private const val IDLE_TIMEOUT_JOB_ID = 2

        private const val TOKEN_REFRESH_JOB_ID = 3
    }
}
