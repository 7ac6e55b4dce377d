/*
 * A started service that registers itself on the event bus when constructed. It cancels and
 * reschedules the jobs with ids 1 and 2 through JobScheduler and SessionJobs in response to login,
 * logout and logout-warning events. The companion's activeCount counts live instances:
 * onStartCommand keeps only the first one, and onDestroy acts only when the count drops below 1.
 * After the task is removed, taskRemoved switches logout handling and destruction to the token
 * revoke path. onSessionEnded resets customer, locale and cache once per pendingReset.
 */
package nb.features.authentication.session

import B0.q0_2
import android.app.Service
import android.app.job.JobScheduler
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.IBinder
import app.session.SessionJobs
import authsession.SessionManagerImpl
import app.common.bus.RxBus
import app.common.bus.Subscribe
import auth.DataSource
import app.events.DemoEndedEvent
import app.events.LoginEvent
import app.events.LogoutEvent
import app.events.LogoutWarningEvent
import java.util.Locale
import nb.common.config.AppVariant
import nb.common.config.CustomerSharedPreferences
import session.SessionManager

/**
 * Keeps the session jobs in step with session events.
 * When the last instance goes away while the session is still active,
 * the idle timeout or the token revoke job is scheduled.
 */
class SessionCleanupService : Service() {
    /**
     * Every dependency is resolved at construction, before the init block registers on the bus.
     */
    private val sessionManager: SessionManagerImpl =
        q0_2.b(this).b(SessionManager::class, null, null) as SessionManagerImpl
    private val eventBus: RxBus = q0_2.b(this).b(RxBus::class, null, null) as RxBus
    private val config: AppVariant = q0_2.b(this).b(AppVariant::class, null, null) as AppVariant
    private val cache: DataSource = q0_2.b(this).b(DataSource::class, null, null) as DataSource
    private val preferences: SharedPreferences =
        q0_2.b(this).b(SharedPreferences::class, null, null) as SharedPreferences

    /**
     * Set only in onTaskRemoved. Once true, a logout cancels only job 2 and onDestroy schedules
     * nothing.
     */
    private var taskRemoved = false

    /**
     * Runs after every logout event and when the last instance is destroyed. Clearing pendingReset
     * first makes any later call a no-op until the flag is set again. DemoEndedEvent is posted
     * last, so its listeners see the reloaded config, the new default locale and the invalidated
     * cache.
     */
    private fun onSessionEnded() {
        if (config.pendingReset) {
            config.pendingReset = false
            if (preferences is CustomerSharedPreferences) {
                preferences.selectCustomer(null)
            }
            config.reload()
            // The first entry in the configuration's locale list becomes the default, both in
            // general and for the display and format categories.
            val appLocale: Locale = applicationContext.resources.configuration.locales[0]
            Locale.setDefault(appLocale)
            Locale.setDefault(Locale.Category.DISPLAY, appLocale)
            Locale.setDefault(Locale.Category.FORMAT, appLocale)
            cache.invalidate()
            eventBus.post(DemoEndedEvent())
        }
    }

    /**
     * Job 1 is cancelled before a new idle timeout is scheduled for the full remaining session
     * time.
     */
    @Subscribe
    fun onSessionTerminated(event: LoginEvent) {
        (applicationContext
            .getSystemService(Context.JOB_SCHEDULER_SERVICE) as? JobScheduler)?.cancel(1)
        SessionJobs.scheduleIdleTimeout(
            applicationContext,
            sessionManager.getRemainingTime()
        )
    }

    @Subscribe
    fun onSessionStateChanged(event: LogoutEvent) {
        // After task removal, onTaskRemoved has already called stopSelf, so only job 2 is
        // cancelled here. Otherwise a SCHEDULED logout, as posted by TokenRevokeJob, cancels only
        // job 2, any other reason cancels every job of the app, and the service then unregisters
        // and stops.
        if (taskRemoved) {
            (applicationContext
                .getSystemService(Context.JOB_SCHEDULER_SERVICE) as? JobScheduler)?.cancel(2)
        } else {
            if (LogoutEvent.Reason.SCHEDULED == event.reason) {
                (applicationContext
                    .getSystemService(Context.JOB_SCHEDULER_SERVICE) as? JobScheduler)?.cancel(2)
            } else {
                (applicationContext
                    .getSystemService(Context.JOB_SCHEDULER_SERVICE) as? JobScheduler)?.cancelAll()
            }
            eventBus.unregister(this@SessionCleanupService)
            stopSelf()
        }

        onSessionEnded()
    }

    /**
     * Job 1 is always cancelled. A dismissed warning reschedules from the session's remaining
     * time, and an active warning reschedules from event.timeBeforeLogout.
     */
    @Subscribe
    fun onSessionExpiryChanged(event: LogoutWarningEvent) {
        (applicationContext
            .getSystemService(Context.JOB_SCHEDULER_SERVICE) as? JobScheduler)
            ?.cancel(1)
        if (event.dismissed) {
            SessionJobs.scheduleIdleTimeout(
                applicationContext,
                sessionManager.getRemainingTime()
            )
        } else {
            SessionJobs.scheduleIdleTimeout(
                applicationContext,
                event.timeBeforeLogout
            )
        }
    }

    override fun onBind(intent: Intent): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        // Each instance adds one here and removes one in onDestroy.
        activeCount++
    }

    /**
     * For the last instance, a live session with no refresh running is handed to a job. For
     * example, a remaining time of 30000 schedules the idle timeout, while 0 or less schedules a
     * token revoke with the current token and auth method name, either of which may be null.
     */
    override fun onDestroy() {
        activeCount--
        if (activeCount < 1) {
            eventBus.unregister(this@SessionCleanupService)
            if (!taskRemoved && sessionManager.hasToken() &&
                !sessionManager.isRefreshInProgress()
            ) {
                val timeRemaining: Long = sessionManager.getRemainingTime()
                val remainingSeconds = timeRemaining / 1000
                if (timeRemaining > 0) {
                    SessionJobs.scheduleIdleTimeout(
                        applicationContext, timeRemaining
                    )
                } else {
                    val token: String? = sessionManager.getAccessToken()
                    val authMethod: String? = sessionManager.getAuthMethod()?.name
                    SessionJobs.scheduleTokenRevoke(applicationContext, token, authMethod)
                }
            }
            onSessionEnded()
        }
        super.onDestroy()
    }

    /**
     * With exactly one instance, jobs 1 and 2 are cleared. A usable session then gets a fresh idle
     * timeout and START_STICKY, so the system restarts the service after a kill. Without a usable
     * session the service stops itself. A count above 1 stops the service without touching any
     * jobs.
     */
    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int
    ): Int =
        if (activeCount == 1) {
            (applicationContext
                .getSystemService(Context.JOB_SCHEDULER_SERVICE) as? JobScheduler)?.cancel(1)
            (applicationContext
                .getSystemService(Context.JOB_SCHEDULER_SERVICE) as? JobScheduler)?.cancel(2)
            if (sessionManager.hasToken() && !sessionManager.isRefreshInProgress()) {
                SessionJobs.scheduleIdleTimeout(
                    applicationContext,
                    sessionManager.getRemainingTime()
                )
                Service.START_STICKY
            } else {
                stopSelf()
                Service.START_NOT_STICKY
            }
        } else {
            if (activeCount > 1) {
                stopSelf()
                Service.START_NOT_STICKY
            } else {
                Service.START_STICKY
            }
        }

    /**
     * The flag is set before KILLED is posted, so this instance's own LogoutEvent handler already
     * takes the task-removed branch. The token revoke is scheduled before stopSelf, because
     * onDestroy skips scheduling once taskRemoved is true.
     */
    override fun onTaskRemoved(intent: Intent) {
        taskRemoved = true
        val logoutEvent = LogoutEvent(LogoutEvent.Reason.KILLED)
        eventBus.post(logoutEvent)
        val token: String? = sessionManager.getAccessToken()
        val authMethod: String? = sessionManager.getAuthMethod()?.name
        SessionJobs.scheduleTokenRevoke(applicationContext, token, authMethod)
        stopSelf()
        super.onTaskRemoved(intent)
    }

    companion object {
        /**
         * Shared by all instances. It is changed only in onCreate and onDestroy.
         */
        var activeCount = 0
    }

    /**
     * This block follows the property initialisers, so eventBus is already assigned when
     * registration happens at construction.
     */
    init {
        eventBus.register(this@SessionCleanupService)
    }
}
