/*
 * Holds the signed-in session: the AuthToken, identifiers such as agreement, subject, device and
 * client ids, and an inactivity clock that gives a 5 minute limit. setToken stamps tokenStartTime
 * and calls updateTimers, which asks the SessionController in eventListener to schedule a timeout
 * 30 s before the token expires. refreshTask swaps in a new token from EnrolmentRepository or logs
 * out. Screen callbacks move the session between foreground and background, start or cancel the
 * inactivity timer on the main-thread handler, and reset the clock on user activity. The
 * refreshing flag and the controller's loggedOut flag together block overlapping refreshes and
 * timeout checks.
 */
package app.session

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.actions3.DeferredTask
import app.analytics2.Labeled
import app.auth.token.AuthMethod
import app.auth.token.AuthToken
import app.auth.token.LogoutMethod
import app.auth.token.LogoutReason
import app.auth3.AuthMethodManager
import app.browser.custom.AppServices
import app.callbacks.KindedRunnable
import app.common.bus.RxBus
import app.dispatch3.DrawableUtils
import app.events.LoginEvent
import app.events.LogoutWarningEvent
import app.events.TokenRefreshEvent
import app.listener.EventListener
import app.tasks.MultiActionRunnable
import app.ui6.ScreenTracker
import auth.session.AuthSession
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import kotlinx.coroutines.flow.MutableStateFlow
import nb.common.config.AppVariant
import java.util.Objects

class SessionManager(
    appContext: Context,
    val variant: AppVariant,
    private val sessionRefreshManager: EnrolmentRepository,
    rxBus: RxBus,
    private val authenticationUtils: AuthMethodManager,
    openIdUtils: AuthSession,
    listener: EventListener?,
) : session.SessionManager, Labeled, ScreenTracker, analytics.AnalyticsIdProvider {
    /**
     * Volatile so that a token written on one thread is seen by the refresh task and by callers on
     * other threads.
     */
    @Volatile
    private var token: AuthToken? = null

    override fun getToken(): AuthToken? = token

    /**
     * Time of the last user activity, from getTimeMillis; 0 means not yet set, and getElapsedTime
     * sets it on first use.
     */
    private var baseTime = 0L
    /**
     * Set only by onForeground and onBackground; while true, refreshTask refreshes however much
     * inactivity time is left.
     */
    var inForeground = false
    /**
     * When true, the next onForeground logs out for inactivity instead of re-arming the timer;
     * saveAppVersion clears it.
     */
    var inactivityTimedOut = false
    private var authMethod: AuthMethod? = null
    private var agreementId: String? = null
    private var sessionKey: String? = null
    private var deviceId: String? = null
    private var subjectId: String? = null
    private var accessKey: String? = null
    override var clientId: String? = null
        private set
    private var credentialsIssuer: String? = null

    override val issuer: String?
        get() = credentialsIssuer

    /**
     * Inactivity limit of 5 minutes, measured from baseTime.
     */
    private val timeoutMs: Long = 300000L
    /**
     * timeoutTask is posted at timeoutMs minus this, so it runs after 240000 ms without activity.
     */
    private val warnBeforeMs: Long = 60000L
    /**
     * Token lifetime in ms, copied from expiresIn * 1000 by updateTimers; 0 until a token has been
     * set.
     */
    private var tokenLifetime = 0L
    private var tokenStartTime = 0L
    /**
     * True from onSubscribe until the refresh call succeeds or fails; it stops refreshTask from
     * starting a second request and feeds isRefreshInProgress.
     */
    private var refreshing = false

    /**
     * Mirrors token != null and is updated by setToken and clear.
     */
    private val _authState = MutableStateFlow(false)
    override val authState: MutableStateFlow<Boolean>
        get() = _authState

    /**
     * Holds the in-flight refresh subscription; each observer removes its own disposable when it
     * finishes.
     */
    private val disposables = CompositeDisposable()

    val sessionTask = MultiActionRunnable(2, this)

    /**
     * Refreshes the token while the session is in use, or schedules the timeout when the
     * token is too close to expiry to be refreshed.
     */
    private val refreshTask = object : Runnable {
        override fun run() {
            // A refresh is already running, so this run does nothing.
            if (refreshing) {
                return
            }
            val tokenStart = tokenStartTime
            // Time left until the token expires, as opposed to remainingTime below, which is
            // inactivity time left.
            val remainingMs = tokenStart + tokenLifetime - sessionRefreshManager.getTimeMillis()
            val remainingTime = getRemainingTime()
            val remainingSeconds = remainingTime / 1000
            // In the background, a refresh happens only when more than half the lifetime remains
            // as inactivity time, e.g. lifetime 300000 ms and remainingTime 200000 ms gives 200000
            // > 150000, so it refreshes.
            val shouldTryRefresh =
                inForeground || (tokenLifetime > 0 && remainingTime > tokenLifetime / 2)

            if (shouldTryRefresh) {
                val tokenDuration = sessionRefreshManager.getTimeMillis() - tokenStartTime
                val delayUntilExpiry =
                    (tokenStartTime - sessionRefreshManager.getTimeMillis() + tokenLifetime - 30000L).coerceAtLeast(5000L)
                // A token issued under 5 s ago is not refreshed yet; a timeout is scheduled
                // instead. Example: lifetime 300000, age 2000 gives delayUntilExpiry 268000, which
                // is below remainingMs 298000, so the timeout fires in 268000 ms.
                if (delayUntilExpiry < remainingMs && tokenDuration < 5000L) {
                    eventListener.scheduleTimeout(delayUntilExpiry)
                    return
                }
                val currentAuthMethod = authMethod
                val existingToken = token
                val refreshToken = existingToken?.refreshToken

                // Without a token, a non-empty refresh token and a known auth method, the run ends
                // quietly.
                if (hasToken() && !refreshToken.isNullOrEmpty() && currentAuthMethod != null) {
                    sessionRefreshManager.fetchEnrolments(currentAuthMethod, refreshToken)
                        .subscribe(object : SingleObserver<AuthToken> {
                            private var disposable: Disposable? = null

                            override fun onSubscribe(d: Disposable) {
                                // Set at subscription time, before the response, so that a run
                                // starting meanwhile returns early.
                                refreshing = true
                                disposable = d
                                disposables.add(d)
                            }

                            override fun onSuccess(response: AuthToken) {
                                disposable?.let { disposables.delete(it) }
                                refreshing = false
                                // If the token was cleared while the request was in flight, the
                                // new token is dropped and the session is ended for expiry.
                                if (hasToken()) {
                                    setToken(response)
                                } else {
                                    logoutForExpiry()
                                }
                            }

                            override fun onError(e: Throwable) {
                                e.message

                                disposable?.let { disposables.delete(it) }
                                refreshing = false
                                // Any failed refresh ends the session through logoutForExpiry.
                                logoutForExpiry()
                            }
                        })
                }
            }
        }
    }

    val timeoutTask = KindedRunnable(2, this)
    val eventListener =
        SessionController(appContext, rxBus, this, variant, listener)
    /**
     * Main-thread handler for timeoutTask; clear and onBackground remove everything posted to it.
     */
    val handler = Handler(Looper.getMainLooper())

    /**
     * Runs the deferred session task after a 5 second delay on a background thread,
     * observed on the main thread.
     */
    override fun scheduleTokenCheck() {
        val deferredTask = DeferredTask(1, this)

        val elapsedTime = N8.h_2.a.i(5000L)
        val scheduledTask = N8.t_2(elapsedTime).j(deferredTask).q(c9.a_2.b)

        val mainScheduler = E8.b_2.a()
        val executingObservable = N8.s_2(scheduledTask, mainScheduler)
        executingObservable.o()
    }

    private object ErrorConsumer : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            // Errors from the refresh task are ignored.
        }
    }

    /**
     * Check if the stored access token has expired based on its start time and lifetime.
     * @return `true` if the token is expired, `false` otherwise.
     */
    override fun isExpired(): Boolean {
        // With tokenLifetime still 0, any moment after tokenStartTime counts as expired.
        return sessionRefreshManager.getTimeMillis() > (tokenStartTime + tokenLifetime)
    }

    /**
     * Runs the refresh task on a background thread, ignoring its errors.
     */
    fun runRefreshTask() {
        val runnable = refreshTask
        Objects.requireNonNull(runnable, "run is null")
        val subscribeTask = N8.l_2(runnable).q(c9.a_2.b).k(ErrorConsumer)
        N8.t_2(subscribeTask).o()
    }


    /**
     * Update internal timers based on token lifetime. Schedules timeout/refresh as needed.
     */
    fun updateTimers() {
        // Any pending refresh is cancelled first, so at most one schedule comes from these timers;
        // with no token, nothing new is scheduled.
        eventListener.cancelTokenRefresh()
        val token = token ?: return

        // expiresIn is in seconds; the timers work in ms.
        val expiresIn = token.expiresIn * 1000L
        tokenLifetime = expiresIn

        val refreshTime = tokenStartTime + expiresIn - 30000L
        // Example: start 0, expiresIn 300 gives a refresh point at 270000. At now 280000 the
        // timeout is scheduled at once; at now 100000 the else branch schedules it after 170000
        // ms.
        if (refreshTime <= sessionRefreshManager.getTimeMillis() && !isExpired() || isExpired()) {
            eventListener.scheduleTimeout(0)
        } else if (sessionRefreshManager.getTimeMillis() < (tokenStartTime + expiresIn - 30000L)) {
            // Schedule timeout
            val timeUntilBufferTime =
                tokenStartTime + expiresIn - 30000L - sessionRefreshManager.getTimeMillis()
            eventListener.scheduleTimeout(timeUntilBufferTime)
        }
    }

    /**
     * Turns negative once more than 5 minutes have passed since the last activity; onForeground
     * treats <= 0 as an inactivity timeout.
     */
    fun getRemainingTime(): Long {
        return timeoutMs - getElapsedTime()
    }

    /**
     * Get the elapsed time since the last authentication or refresh activity.
     * @return The time in milliseconds since the base timestamp, or 0 if not set.
     */
    fun getElapsedTime(): Long {
        // The first call starts the clock, so it returns 0.
        if (baseTime <= 0) {
            baseTime = sessionRefreshManager.getTimeMillis()
        }
        return sessionRefreshManager.getTimeMillis() - baseTime
    }

    /**
     * Check if the session has a token.
     * @return `true` if a token exists, `false` otherwise.
     */
    override fun hasToken(): Boolean {
        return token != null
    }

    /**
     * Get the current access token.
     * @return The access token, or null if there is no token.
     */
    override fun getAccessToken(): String? {
        return token?.accessToken
    }

    override fun setToken(token: AuthToken?) {
        this.token = token
        _authState.value = token != null

        // A new token clears any locked, logged-out or warning state left on the controller.
        eventListener.apply {
            locked = false
            loggedOut = false
            showingWarning = false
            // The first token registers the controller on the bus and posts LoginEvent; later
            // tokens post TokenRefreshEvent instead.
            if (!rxBus.isRegistered(this)) {
                rxBus.register(this)
                startCleanup()
                rxBus.post(LoginEvent())
            } else {
                rxBus.post(TokenRefreshEvent())
            }
        }
        // Must be set before updateTimers so that the schedule is measured from the new token's
        // start.
        tokenStartTime = sessionRefreshManager.getTimeMillis()
        updateTimers()
    }

    override fun getAuthMethod(): AuthMethod? {
        return authMethod
    }

    override fun markActivity() {
        // Restarts the inactivity clock; if a logout warning is showing, a LogoutWarningEvent is
        // posted before the flag is cleared.
        baseTime = sessionRefreshManager.getTimeMillis()
        eventListener.apply {
            if (showingWarning) {
                rxBus.post(LogoutWarningEvent(Long.MAX_VALUE, true))
            }
            showingWarning = false
        }
    }

    override fun isSessionAlive(): Boolean {
        // Alive only with a token that is unexpired and under 5 minutes since the last activity.
        return hasToken() && !isExpired() && timeoutMs > getElapsedTime()
    }

    override fun setDeviceId(deviceId: String?) {
        this.deviceId = deviceId
    }

    override fun stopRefresh() {
        eventListener.forceLogout()
    }

    override fun saveAppVersion() {
        // Clears the pending inactivity logout, locks the controller and records the app version
        // under a fixed preferences key.
        inactivityTimedOut = false
        eventListener.locked = true
        val editor = authenticationUtils.preferences.edit()
        editor.putString("application_version_for_last_session", "4.25.1.4003251")
        editor.apply()
    }

    override fun setSubjectId(subjectId: String?) {
        this.subjectId = subjectId
    }

    override fun onUnauthenticatedAccess() {
        eventListener.logout(
            LogoutMethod.SYSTEM_UNAUTHENTICATED_ACCESS_DETECTED,
            LogoutReason.UNKNOWN
        )
    }

    /**
     * Returns "" both when there is no token and when the token has no hashed user id.
     */
    override fun getLabel(): String? = token?.hashedUserId ?: ""

    /** The signed-in user's id for analytics (app.cydalia.internal.BeanFactories hands the session out as it): the hashed user id. */
    override fun analyticsId(): String = token?.hashedUserId ?: ""

    override fun onForeground() {
        inForeground = true
        eventListener.apply {
            // While a logged-in session is not logging out, cleanup is restarted on each
            // foreground switch.
            persistent = true
            if (sessionManager.hasToken() && !loggedOut) {
                startCleanup()
            }
        }

        DrawableUtils.dispatch(AppServices.defaultState)
        // A timeout flagged while away logs out on return and is consumed, so it is acted on once.
        if (inactivityTimedOut) {
            inactivityTimedOut = false
            eventListener.logout(
                LogoutMethod.SYSTEM_TIMEOUT,
                LogoutReason.INACTIVITY_TIMEOUT
            )
        } else {
            // Skipped while a refresh or a logout is in progress.
            if (hasToken() && !isRefreshInProgress()) {
                val remainingTime = getRemainingTime()
                val remainingSeconds = remainingTime / 1000
                // Example: last activity 310000 ms ago gives remainingTime -10000, so the session
                // logs out; at 100000 ms ago it re-arms the timer for 240000 ms.
                if (remainingTime <= 0) {
                    eventListener.logout(
                        LogoutMethod.SYSTEM_TIMEOUT,
                        LogoutReason.INACTIVITY_TIMEOUT
                    )
                } else {
                    updateTimers()
                    val timeoutWithBuffer = timeoutMs - warnBeforeMs
                    // Removing the callback before posting keeps a single pending timeoutTask.
                    handler.removeCallbacks(timeoutTask)
                    handler.postDelayed(timeoutTask, timeoutWithBuffer)
                }
            }
        }
    }

    override fun refreshToken(): String? {
        return token?.refreshToken
    }

    override fun setAccessKey(accessKey: String?) {
        this.accessKey = accessKey
    }

    override fun setAgreementId(agreementId: String) {
        this.agreementId = agreementId
    }

    override fun logout(logoutMethod: LogoutMethod, logoutReason: LogoutReason) {
        eventListener.logout(logoutMethod, logoutReason)
    }

    /**
     * Reset all stored session data including access tokens and authentication details.
     */
    override fun clear() {
        token = null
        _authState.value = false
        authMethod = null
        agreementId = null
        subjectId = null
        sessionKey = null
        accessKey = null
        deviceId = null
        clientId = null
        credentialsIssuer = null
        handler.removeCallbacksAndMessages(null)
        eventListener.cancelAllJobs()
    }

    override fun getAgreementId(): String? {
        return agreementId
    }

    override fun getSubjectId(): String? {
        return subjectId
    }

    /**
     * Logs out, choosing the logout reason by context (inactivity vs failed token renewal).
     */
    override fun logoutForExpiry() {
        // Reads the inactivity flag through the controller's session manager to choose between
        // timeout and renewal-failure reasons.
        val timedOut = eventListener.sessionManager.isInactivityTimedOut()
        eventListener.logout(
            if (timedOut) LogoutMethod.SYSTEM_TIMEOUT else LogoutMethod.SYSTEM_TOKEN_RENEWAL_FAILURE,
            if (timedOut) LogoutReason.INACTIVITY_TIMEOUT else LogoutReason.TOKEN_RENEWAL_FAILURE,
        )
    }

    override fun getDeviceId(): String? {
        return deviceId
    }

    override fun onBackground() {
        inForeground = false
        eventListener.apply {
            persistent = false
            // Cleanup restarts here as in onForeground, and then all handler callbacks are
            // removed, so timeoutTask cannot fire while in the background.
            if (sessionManager.hasToken() && loggedOut != true) {
                startCleanup()
            }
        }
        handler.removeCallbacksAndMessages(null)
    }

    override fun getAuthKey(): String {
        // Only a LocalLoginMethod yields a key, the current enrolment id; a null id or any other
        // method gives "".
        return when (authMethod) {
            is AuthMethod.LocalLoginMethod -> authenticationUtils.getCurrentEnrolmentId()
            else -> ""
        } ?: ""
    }

    override fun setAuthMethod(method: AuthMethod) {
        authMethod = method
    }

    override fun isInactivityTimedOut(): Boolean {
        return inactivityTimedOut
    }

    override fun getAccessKey(): String? {
        return accessKey
    }

    override fun getSessionKey(): String? {
        return sessionKey
    }

    override fun resetTimeout() {
        // Without a token, no timer is armed; otherwise timeoutTask is re-posted 240000 ms out,
        // replacing any pending one.
        if (hasToken()) {
            handler.removeCallbacks(timeoutTask)
            handler.postDelayed(timeoutTask, timeoutMs - warnBeforeMs)
        }
    }

    override fun isRefreshInProgress(): Boolean {
        val loggedOut = eventListener.loggedOut
        // Also true while a logout is in progress, so callers treat both as busy.
        return refreshing || loggedOut
    }

    override fun cancelRefresh() {
        // Same effect as stopRefresh: the controller forces a logout.
        eventListener.forceLogout()
    }

    override fun setSessionKey(sessionKey: String?) {
        this.sessionKey = sessionKey
    }

    override fun isLogoutInProgress(): Boolean = eventListener.loggedOut

    // The screens report to the session as its ScreenTracker: leaving and coming back move the
    // session between background and foreground, and any use of the app restarts the inactivity
    // clock.
    override fun onActivityPaused() = onBackground()

    override fun onActivityResumed() = onForeground()

    override fun onUserInteraction() = markActivity()

    override fun onTimeoutWarningDismissed() = markActivity()

    override fun onMeetingConnected() = markActivity()

    override fun storeCid(cid: String?) {
        clientId = cid
    }

    override fun storeCriss(criss: String?) {
        credentialsIssuer = criss
    }
}
